// Stand-in for the host app's contact helpers (host data "contacts").
package com.yy.hiyo.im;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.standin.HostData;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {
    public static boolean S_CAN_CONTACT_DIALOG_SHOW;
    private static boolean sUploaded;
    private static boolean sZaloBound;

    private static boolean flag(String key) {
        JsonObject contacts = HostData.obj("contacts");
        return contacts.has(key) && contacts.get(key).getAsBoolean();
    }

    /** Takes the states of host data "contacts" (called by the host at boot). */
    public static void loadHostData() {
        sUploaded = flag("bound");
        sZaloBound = flag("zalo");
    }

    public static boolean hasUploadedContacts() {
        return sUploaded;
    }

    /** The user allowed the contact upload: contacts count as bound from now on. */
    public static void uploadContacts() {
        sUploaded = true;
    }

    public static int getZaloState() {
        return sZaloBound ? CheckStatus.AUTH : CheckStatus.UNAUTH;
    }

    public static void bindZalo() {
        sZaloBound = true;
    }

    public static int getFacebookState() {
        return flag("facebook") ? CheckStatus.AUTH : CheckStatus.UNAUTH;
    }

    public static List<SuggestFriendData> getSuggestFriends() {
        JsonObject contacts = HostData.obj("contacts");
        List<SuggestFriendData> list = contacts.has("suggest")
                ? HostData.GSON.fromJson(contacts.get("suggest"), new TypeToken<List<SuggestFriendData>>() { }.getType()) : null;
        return list == null ? new ArrayList<>() : list;
    }
}
