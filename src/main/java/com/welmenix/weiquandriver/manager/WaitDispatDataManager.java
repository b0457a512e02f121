/*
 * Keeps a CustomerInfo list as one JSON preference value. add overwrites it, getData parses it
 * back, starting from an empty string if nothing is stored, and delete removes it.
 */
package com.welmenix.weiquandriver.manager;

import com.welmenix.util.AppUtil;
import com.welmenix.util.GsonUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WaitDispatDataManager {

    /**
     * All three methods share this key, so renaming it leaves data saved under the old key unread.
     */
    static String KEY = "dispat_data";

    public static void add(List<CustomerInfo> data){
        String json = GsonUtil.toJsonStr(data);
        SPUtil.put(AppUtil.INSTANCE, KEY, json);
    }

    public static List<CustomerInfo> getData(){
        String data = (String) SPUtil.get(AppUtil.INSTANCE, KEY,"");

        return GsonUtil.parseJson(data, new TypeToken<List<CustomerInfo>>(){});
    }

    public static void  delete(){
        SPUtil.remove(AppUtil.INSTANCE, KEY);
    }
}
