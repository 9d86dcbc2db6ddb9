package com.selvatro.onetooneteacher;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天辅助: remembers the name and head image of the people a chat is opened with, so the chat
 * screen can show them.
 */
public class DemoHelper {

    private static DemoHelper instance;

    /** chat id -> {name, head} */
    private final Map<String, String[]> persons = new HashMap<>();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** 保存点击的聊天对象的昵称和头像 */
    public void saveclickheadpersoninfo(String id, String name, String head) {
        persons.put(id, new String[]{name == null ? "" : name, head == null ? "" : head});
    }

    /** {name, head} saved for this chat id; "" for what was never saved. */
    public String[] getclickheadpersoninfo(String id) {
        String[] info = persons.get(id);
        return info == null ? new String[]{"", ""} : info;
    }
}
