#!/bin/bash
# The app's start (README, "Starting the app"): the API-server stand-in on PORT (default 8080), then the
# launcher activity under Robolectric pointed at it. Extra arguments go to mvn (e.g. -o).
cd "$(dirname "$0")"
PORT=${PORT:-8080}
java stubs/server/ApiServer.java "$PORT" stubs/server/data.json &
SERVER=$!
trap 'kill $SERVER; wait $SERVER' EXIT
for i in $(seq 100); do (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break; sleep 0.2; done
mvn -B test -Dtest=AppStart -Dweiquan.baseUrl=http://127.0.0.1:$PORT/ "$@"
