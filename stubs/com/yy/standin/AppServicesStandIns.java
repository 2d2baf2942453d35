// Stand-in for the host app's start-up of its account, user, navigation, emoji and database services.
package com.yy.standin;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.extlayer.IExtViewService;
import com.yy.appbase.service.ICustomEmojiService;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IHomePlanService;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IUserAgeLevelService;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.home.IHomeService;
import com.yy.base.env.RuntimeContext;

public class AppServicesStandIns {
    public static void boot(Context context) {
        if (RuntimeContext.sApplicationContext == null) {
            RuntimeContext.sApplicationContext = context.getApplicationContext();
        }
        JsonObject account = HostData.obj("account");
        JsonElement uid = account.get("uid");
        JsonElement zalo = account.get("showZaloBind");
        AccountUtil.setUid(uid == null ? 0 : uid.getAsLong());
        AccountUtil.setShowZaloBind(zalo != null && zalo.getAsBoolean());

        IServiceManager services = ServiceManagerProxy.getServiceManager();
        if (services == null) {
            services = new ServiceManager();
            ServiceManagerProxy.setup(services);
        }
        UserInfoServiceStandIn users = new UserInfoServiceStandIn();
        services.setService(IUserInfoService.class, users);
        services.setService(IUserAgeLevelService.class, users);
        services.setService(IHonorService.class, users);
        services.setService(IHomePlanService.class, users);
        NavigationStandIn navigation = new NavigationStandIn();
        services.setService(IWebService.class, navigation);
        services.setService(IYYUriService.class, navigation);
        services.setService(IHomeService.class, navigation);
        services.setService(IExtViewService.class, navigation);
        services.setService(ICustomEmojiService.class, new CustomEmojiServiceStandIn());
        services.setService(IDBService.class, new DBServiceStandIn());
    }
}
