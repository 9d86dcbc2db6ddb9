package com.selvatro.onetooneteacher;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天辅助: remembers the name and head image of the people a chat is opened with, so the chat
 * screen can show them. Kept in memory, and in SharedPreferences once a Context is known.
 */
public class DemoHelper {

    private static final String PREFS = "chat_person_info";

    private static DemoHelper instance;

    private Context appContext;
    /** chat id -> {name, head} */
    private final Map<String, String[]> persons = new HashMap<>();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** Keeps the app context and writes out what was saved before it. */
    private void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        for (Map.Entry<String, String[]> e : persons.entrySet()) {
            write(e.getKey(), e.getValue());
        }
    }

    /** 保存点击的聊天对象的昵称和头像 */
    public void saveclickheadpersoninfo(String id, String name, String head) {
        String[] info = {name == null ? "" : name, head == null ? "" : head};
        persons.put(id, info);
        if (appContext != null) {
            write(id, info);
        }
    }

    /** {name, head} saved for this chat id; "" for what was never saved. */
    public String[] getclickheadpersoninfo(Context context, String id) {
        init(context);
        String[] info = persons.get(id);
        if (info == null) {
            SharedPreferences sp = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            info = new String[]{sp.getString("name_" + id, ""), sp.getString("head_" + id, "")};
        }
        return info;
    }

    private void write(String id, String[] info) {
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("name_" + id, info[0])
                .putString("head_" + id, info[1])
                .apply();
    }
}
