/*
 * Persists a CustomerInfo list as one JSON string under a single preference key. add replaces any
 * saved list, getData parses it back, starting from an empty string when nothing is stored, and
 * delete removes the key.
 */
package com.welmenix.weiquandriver.manager;

import com.welmenix.util.AppUtil;
import com.welmenix.util.GsonUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RepairDeliveryDataManager {

    /**
     * All three methods share this key, so changing it leaves data saved under the old key unread.
     */
    static String KEY = "repair_data";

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
