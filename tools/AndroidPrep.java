/*
 * Prepares Android libraries and resources for a plain JVM Maven build. main reads key=value
 * options, splits the AAR lists into compile and test-only sets, and for each AAR calls explode,
 * which unzips it under a .stamp check and patches values XML through aapt1Compat, and then
 * extractClasses, which copies its jar entries into a class directory. The resource directories
 * and packages gathered from the compile AARs feed a single aapt command, so that command is built
 * and run last. All state lives in files under the given output directories, and the .stamp files
 * let a repeat run skip unchanged AARs.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin in generate-sources (JEP 330 single-file program, so it
 * needs nothing but the JDK that runs Maven). It does what the Android Gradle plugin would do:
 *
 * 1. explodes every AAR listed by dependency:build-classpath (includeTypes=aar) into
 *    target/aar/GROUP.ARTIFACT-VERSION/ (only classes.jar, libs/*.jar, res/, assets/,
 *    AndroidManifest.xml, R.txt), rewriting aapt2-only <id name=".."/> to <item type="id" ../>,
 * 2. extracts the classes of compile-scope AARs into target/classes and of test-only AARs into
 *    target/test-classes, so they are on javac's, kotlinc's and surefire's class paths,
 * 3. runs Debian's aapt once over the app's res and every AAR's res (as overlays, in Maven's
 *    resolution order: earlier -S wins a clash), producing
 *    R.java (final ints) for the app package and for every library package with a non-empty
 *    R.txt (--extra-packages), all from one resource table, plus the resources apk that
 *    Robolectric loads (android_resource_apk in test_config.properties).
 *
 * Usage: java AndroidPrep.java key=value ...   (keys: see main)
 */
public class AndroidPrep {
  /**
   * Takes the first package="..." in the manifest text.
   */
  static final Pattern PKG = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    // Each argument is split at its first "=", so values may contain "="; an argument without "="
    // makes substring(0, -1) throw, and a missing required key gives Paths.get(null), which
    // throws.
    for (String s : a) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    Path aars = Paths.get(o.get("aars"));            // compile-scope AARs (dependency:build-classpath output)
    Path testAars = Paths.get(o.get("testAars"));    // all AARs incl. test scope (same)
    Path localRepo = Paths.get(o.get("localRepo"));  // to name exploded dirs groupId.artifactId-version
    Path exploded = Paths.get(o.get("exploded"));    // target/aar
    Path classes = Paths.get(o.get("classes"));      // target/classes
    Path testClasses = Paths.get(o.get("testClasses"));
    Path manifest = Paths.get(o.get("manifest"));
    Path res = Paths.get(o.get("res"));
    Path assets = Paths.get(o.get("assets"));
    Path gen = Paths.get(o.get("gen"));              // target/generated-sources/r
    Path apk = Paths.get(o.get("apk"));              // target/android/resources.ap_
    // The default "aapt" is looked up on the PATH when the process starts.
    String aapt = o.getOrDefault("aapt", "aapt");
    // Needed for -I: if it is missing, List.of gets a null element and throws
    // NullPointerException.
    String framework = o.get("framework");
    boolean quiet = Boolean.parseBoolean(o.getOrDefault("quiet", "false"));
    // AARs whose classes are wanted but whose res clash with androidx (the pre-androidx support-compat)
    List<String> classesOnly = Arrays.asList(o.getOrDefault("classesOnly", "").split(","));

    List<Path> mainAars = list(aars);
    // Test-only AARs are those in the test list whose Path is not also in the compile list.
    List<Path> testOnly = list(testAars).stream()
        .filter(p -> !mainAars.contains(p)).collect(Collectors.toList());

    List<String> resDirs = new ArrayList<>();
    List<String> packages = new ArrayList<>();
    // The order of the list is kept, so resDirs follows Maven's resolution order and the earlier
    // -S wins a clash.
    for (Path aar : mainAars) {
      Path dir = explode(aar, exploded, localRepo);
      extractClasses(dir, classes);
      // Entries match as prefixes of the exploded name, so "a.b.c" matches "a.b.c-1.0"; the
      // classes are already extracted, and only res and the R class are skipped.
      if (classesOnly.stream().anyMatch(s -> !s.isEmpty() && dir.getFileName().toString().startsWith(s))) continue;
      if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
      Path rtxt = dir.resolve("R.txt");
      // Only libraries with a non-empty R.txt get an R class, and each package is added once.
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        Matcher m = PKG.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
      }
    }
    // Extra packages are appended without the duplicate check used above.
    for (String x : o.getOrDefault("extraPackages", "").split(",")) if (!x.isEmpty()) packages.add(x);
    // Test-only AARs give classes to testClasses only, never res or R classes.
    for (Path aar : testOnly) extractClasses(explode(aar, exploded, localRepo), testClasses);

    // One aapt run: app res first (highest priority), then every AAR's res as an overlay.
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    // -f overwrites outputs, -m makes package directories under -J, and --auto-add-overlay lets
    // overlays add resources the app res lacks.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-J", gen.toString(),
        "--output-text-symbols", apk.getParent().toString(), "-F", apk.toString()));
    if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
    for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
    // Only the app's assets go to aapt; AAR assets are unpacked but not passed.
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // aapt takes the extra packages as one colon-separated list.
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    StringBuilder pretty = new StringBuilder(cmd.get(0)).append(' ').append(cmd.get(1));
    // Each option starting with "-" begins a new continued shell line, so the file reads "aapt
    // package \" then "  -f \" and so on, with each value on its flag's line.
    for (int i = 2; i < cmd.size(); i++)
      pretty.append(cmd.get(i).startsWith("-") ? " \\\n  " : " ").append(cmd.get(i));
    Files.writeString(apk.getParent().resolve("aapt-command.txt"), pretty.append('\n').toString());
    if (!quiet) System.out.println("[AndroidPrep] " + mainAars.size() + " AARs, " + testOnly.size()
        + " test-only AARs; running: " + String.join(" ", cmd));
    // inheritIO shows aapt's output in the Maven log, and a non-zero exit throws so that the build
    // fails.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
  }

  /** Reads a class-path-style list of files written by dependency:build-classpath (kept in order). */
  static List<Path> list(Path file) throws IOException {
    // A missing or blank file gives an empty list; entries are split on the platform path
    // separator, and non-.aar entries are dropped in order.
    if (!Files.exists(file)) return List.of();
    String text = Files.readString(file).trim();
    if (text.isEmpty()) return List.of();
    return Arrays.stream(text.split(Pattern.quote(File.pathSeparator)))
        .map(Paths::get).filter(p -> p.toString().endsWith(".aar")).collect(Collectors.toList());
  }

  /** Unzips the parts of an AAR that a JVM build needs into exploded/NAME. */
  static Path explode(Path aar, Path exploded, Path localRepo) throws IOException {
    // <repo>/androidx/core/core/1.1.0/core-1.1.0.aar -> androidx.core.core-1.1.0
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    // Only AARs under localRepo get the group prefix: in androidx/core/core/1.1.0/core-1.1.0.aar
    // the last three names are artifact, version and file, and the two before them give
    // "androidx.core".
    Path rel = aar.startsWith(localRepo) ? localRepo.relativize(aar) : null;
    if (rel != null && rel.getNameCount() > 3)
      name = rel.subpath(0, rel.getNameCount() - 3).toString().replace(File.separatorChar, '.') + "." + name;
    Path dir = exploded.resolve(name);
    Path stamp = dir.resolve(".stamp");
    // The unzip is skipped when the stamp is no older than the AAR; the stamp is written last, so
    // an interrupted unzip is redone on the next run.
    if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) return dir;
    // Clearing the directory first removes files that a newer AAR no longer contains.
    deleteTree(dir);
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        boolean want = n.equals("classes.jar") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
            || (n.startsWith("libs/") && n.endsWith(".jar")) || n.startsWith("res/") || n.startsWith("assets/");
        if (!want || e.isDirectory()) continue;
        Path out = dir.resolve(n).normalize();
        // An entry such as res/../../x resolves outside dir and aborts with an IOException.
        if (!out.startsWith(dir)) throw new IOException("bad entry " + n);
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        // Only res/values*.xml files are patched, after they have been copied.
        if (n.startsWith("res/values") && n.endsWith(".xml")) aapt1Compat(out);
      }
    }
    // Ensures the directory exists even when the AAR had no wanted entries, so the stamp can be
    // written.
    Files.createDirectories(dir);
    Files.writeString(stamp, "");
    return dir;
  }

  /**
   * Matches only a self-closing id whose single attribute is name: <id name="foo"/> becomes <item
   * type="id" name="foo"/>; other forms are left unchanged.
   */
  static final Pattern SHORT_ID = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*/>");

  /** aapt2-only syntax that aapt 1 rejects ("Found tag id where item is expected"): <id name="x"/>. */
  static void aapt1Compat(Path values) throws IOException {
    String xml = Files.readString(values);
    String fixed = SHORT_ID.matcher(xml).replaceAll("<item type=\"id\"$1/>");
    // The file is rewritten only when something changed.
    if (!fixed.equals(xml)) Files.writeString(values, fixed);
  }

  /** Extracts classes.jar and libs/*.jar of an exploded AAR into a class directory. */
  static void extractClasses(Path dir, Path dest) throws IOException {
    // classes.jar is copied first and libs jars after it in sorted order; REPLACE_EXISTING lets a
    // later jar overwrite an entry with the same name.
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs")))
      try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path jar : jars) {
      try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory() || n.startsWith("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
          Path out = dest.resolve(n).normalize();
          // The same check as in explode keeps entries from writing outside dest.
          if (!out.startsWith(dest)) throw new IOException("bad entry " + n);
          Files.createDirectories(out.getParent());
          Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse path order puts "a/b" before "a", so each directory is empty by the time it is
      // deleted; a missing path is left alone.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
