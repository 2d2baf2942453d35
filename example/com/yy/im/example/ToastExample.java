/*
 * Shows one push toast from the host data and logs every callback it makes into its host. show
 * reads the chosen "toasts" entry twice: as raw JSON for "type" and "ext", and as
 * NotifyPushToastInfo for the rest. A single ToastExample receives both kinds of callback. show
 * then adds the view to the home window and schedules its timeout exit. RECORD is static and each
 * show clears it, so it only describes the latest toast.
 */
package com.yy.im.example;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.yy.appbase.im.GameMessageModel;
import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.appbase.notify.OnPushLayoutAnimateListener;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.im.pushnotify.MessageToastView;
import com.yy.standin.HostData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's push toast: shows a host "toasts" entry over the home window (a "type" entry through setType, else
 * updateView), hides it after its duration, removes it on exit and records what the toast tells the host.
 */
public class ToastExample implements OnPushLayoutAnimateListener, MessageToastView.OnPushClickListener {
    /** What the shown toast told the host, in order. */
    public static final List<String> RECORD = new ArrayList<>();

    public static View show(HostActivity activity) {
        // The no-index form shows the first entry; HostScenario's "toast" screen uses this form.
        return show(activity, 0);
    }

    public static MessageToastView show(HostActivity activity, int index) {
        RECORD.clear();
        // index must lie inside the "toasts" array, or get throws IndexOutOfBoundsException.
        JsonObject json = HostData.array("toasts").get(index).getAsJsonObject();
        NotifyPushToastInfo info = HostData.GSON.fromJson(json, NotifyPushToastInfo.class);
        ToastExample host = new ToastExample();
        // host goes to the constructor here and to setOnNotifyPushClickListener below, so the same
        // object records both the layout and the click callbacks.
        MessageToastView toast = new MessageToastView(activity, host, null);
        if (json.has("type")) {
            // A missing image URL becomes an empty string before it reaches setType.
            String url = info.getImgUrl();
            toast.setType(json.get("type").getAsInt(), new SpannableStringBuilder(String.valueOf(info.getPushContent())),
                    info.getPushTittle(), url == null ? "" : url, info.getSex());
        } else {
            toast.updateView(info);
        }
        // Gson turns the "ext" object into a plain Map. When there is no "ext" key, json.get
        // returns null and Gson gives null.
        toast.setExtParam(HostData.GSON.fromJson(json.get("ext"), Map.class));
        toast.setOnNotifyPushClickListener(host);
        activity.homeWindow.getBaseLayer().addView(toast);
        // The timeout is posted on the toast view after info.getDuration() milliseconds.
        toast.postDelayed(toast::onTimeOutExit, info.getDuration());
        return toast;
    }

    private static void rec(String what) {
        RECORD.add(what);
    }

    @Override public void onTouchDown(View view) { rec("onTouchDown"); }
    @Override public void onTouchUp(View view) { rec("onTouchUp"); }
    @Override public void onReset(View view) { rec("onReset"); }
    @Override public void onShowed() { rec("onShowed"); }

    @Override
    public void onExit(View view, boolean isTimeOut, boolean orClick) {
        // For example, a timeout exit records "onExit timeout=true click=false".
        rec("onExit timeout=" + isTimeOut + " click=" + orClick);
        // The view is removed only while it still has a parent, so a second exit for the same view
        // only adds a record.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override public void onHide() { rec("onHide"); }
    @Override public void startGame(GameMessageModel model) { rec("startGame"); }
    @Override public void jumpToChat(int type) { rec("jumpToChat " + type); }

    @Override
    public void jumpToType(NotifyPushToastInfo info, int onClickId) {
        rec("jumpToType " + onClickId);
    }

    @Override
    public void jumpToRoom(String roomId, String roomToken, long fromUid, String roomSource) {
        rec("jumpToRoom " + roomId);
    }

    @Override
    public void jumpToChannel(String roomId, String roomToken, int type) {
        rec("jumpToChannel " + roomId + " " + type);
    }

    @Override public void startGameFlow(GameContextDef.JoinFrom from) { rec("startGameFlow " + from); }
    @Override public void jumpToGameChannel() { rec("jumpToGameChannel"); }
    @Override public void jumpToWeb(String url) { rec("jumpToWeb " + url); }
    @Override public void handleUrl(String url) { rec("handleUrl " + url); }
    @Override public void jumpToChooseInterestLabel() { rec("jumpToChooseInterestLabel"); }
    @Override public void statClick() { rec("statClick"); }
}
