/*
 * Connects an ad mediation child to the Google Mobile Ads interstitial SDK entirely through
 * reflection, so the SDK and the companion extra package are looked up only at run time.
 * loadProcess picks a mode. When the extra Ad class reports support, it uses the newer static
 * InterstitialAd.load with an asynchronous load callback. Otherwise it builds a legacy
 * InterstitialAd instance with an AdListener. SDK events arrive through dynamic proxies whose
 * handlers update the shared adLoaded, adLoading and interstitialAd state and forward events to
 * listener; startProcess shows the ad only once a load callback has set adLoaded.
 */
package com.socdm.d.adgeneration.mediation;

import android.app.Activity;
import android.content.Context;

import com.socdm.d.adgeneration.ADGSettings;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GADAdMobInterstitialMediation extends ADGNativeInterfaceChild {
    /**
     * SDK class names resolved with Class.forName inside loadProcess, so a missing class takes the
     * failure path instead of failing at link time; this name is used when interstitialMode is
     * true, and the legacy name below when it is false.
     */
    private String interstitialAdClassName = "com.google.android.gms.ads.interstitial.InterstitialAd";
    private String legacyInterstitialAdClassName = "com.google.android.gms.ads.InterstitialAd";
    private String interstitialAdLoadCallbackClassName = "com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback";
    private String fullScreenContentCallbackClassName = "com.google.android.gms.ads.FullScreenContentCallback";
    private String adListenerClassName = "com.google.android.gms.ads.AdListener";
    private String adRequestClassName = "com.google.android.gms.ads.AdRequest";
    private String mobileAdsClassName = "com.google.android.gms.ads.MobileAds";

    /**
     * Classes from the companion extra package; their static factory methods such as
     * createAdCallback wrap a proxy handler into a concrete SDK callback object.
     */
    private String extraAdClassName = "com.socdm.d.adgeneration.extra.gad.Ad";
    private String extraAdCallbackClassName = "com.socdm.d.adgeneration.extra.gad.AdCallback";
    private String extraFullScreenContentCallbackClassName = "com.socdm.d.adgeneration.extra.gad.AdFullScreenContentCallback";
    private String extraAdListenerClassName = "com.socdm.d.adgeneration.extra.gad.AdListener";

    private String requestConfigurationClassName = "com.google.android.gms.ads.RequestConfiguration";
    /**
     * Replaces adId in loadProcess whenever enableTestMode is set.
     */
    private String testAdUnitId = "ca-app-pub-3940256099942544/1033173712"; //テストモード用

    /**
     * Names of static int fields read from RequestConfiguration to obtain the child-directed tag
     * values passed to setTagForChildDirectedTreatment.
     */
    private String childDirectedTrueTagName = "TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE";
    private String childDirectedFalseTagName = "TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE";

    /**
     * In legacy mode loadProcess constructs this object directly; in the newer mode it stays null
     * until onAdLoaded delivers the loaded ad as its single argument.
     */
    private Object interstitialAd;

    /**
     * Together with adLoading, this makes a repeat loadProcess return true without a new request
     * while a load is pending or a loaded ad has not been shown; the proxy handlers and
     * startProcess reset them.
     */
    private Boolean adLoaded = false; // 広告読み込み完了を示すフラグ
    private Boolean adLoading = false; // 広告読み込み処理が開始されたかどうかを示すフラグ
    /**
     * Recomputed at the start of every loadProcess; it selects the class names, the callback types
     * and which show signature startProcess calls.
     */
    private Boolean interstitialMode = false; // interstitial用の拡張が利用できるどうかを示すフラグ 利用できるならtrue
    /**
     * Stored by loadRequestConfigurationClass and later used as the parameter type of
     * setRequestConfiguration and as the source of the tag fields.
     */
    private Class requestConfigurationClass;
    /**
     * Null until loadProcess resolves the SDK classes; it decides whether child-directed treatment
     * goes on RequestConfiguration or on the AdRequest builder.
     */
    private Boolean requestConfigurationAvailable; //requestConfigurationが利用可能かを判定する 利用できるならtrue

    public GADAdMobInterstitialMediation() {
        //GADAdMob固有フラグ初期化
        isOriginInterstitial = true;
    }
    /**
     * Returns true only when both RequestConfiguration and its nested Builder class exist, since
     * the child-directed path later calls toBuilder and build. The outer class is stored even if
     * the Builder lookup then fails.
     */
    private boolean loadRequestConfigurationClass() {
        try {
            requestConfigurationClass = Class.forName(requestConfigurationClassName);
            Class.forName(requestConfigurationClassName + "$Builder");
            return true;
        } catch (ClassNotFoundException e) {
            LogUtils.d("not found: " + e.getMessage());
            return false;
        }
    }
    /**
     * Calls the static getSupportExtraPackage on the extra Ad class. Any reflective failure leaves
     * the result false, so an extra package without that method falls back to legacy mode and logs
     * a request to update the adapter.
     */
    private boolean isExtraPackageSupported(Class extraAdClass) {
        boolean supportExtraPackage = false;
        try {
            Method method = extraAdClass.getMethod("getSupportExtraPackage");
            supportExtraPackage = (Boolean) method.invoke(extraAdClass);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        } catch(NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.e("Please update Adapter for Ad Generation AdMob Adapter ADG-GoogleAds-Extra.jar");
        }
        return supportExtraPackage;
    }
    /**
     * A proxy implementing the extra full-screen callback interface routes to
     * FullScreenCallbackHandler. The static factory createFullScreenContentCallback wraps it into
     * the SDK type, and setFullScreenContentCallback attaches it to interstitialAd. Returns false
     * if a class or method cannot be resolved; an exception thrown inside an invoked method is
     * logged and the result is still true.
     */
    private boolean setFullScreenCallback() {
        try {
            Class fullScreenContentCallbackClass = Class.forName(fullScreenContentCallbackClassName);
            Class extraFullScreenContentCallbackClass = Class.forName(extraFullScreenContentCallbackClassName);
            Class extraClass = Class.forName(extraAdClassName);
            Class interstitialAdClass = Class.forName(interstitialAdClassName);
            InvocationHandler callbackHandler = new FullScreenCallbackHandler();
            Object proxy = createProxyInstance(extraFullScreenContentCallbackClass, callbackHandler);
            Method extraCallbackFactoryMethod = extraClass.getMethod("createFullScreenContentCallback",extraFullScreenContentCallbackClass);
            // The factory is static, so it is invoked with a null receiver; its result is the
            // FullScreenContentCallback argument.
            interstitialAdClass.getMethod("setFullScreenContentCallback",fullScreenContentCallbackClass).invoke(interstitialAd,extraCallbackFactoryMethod.invoke(null,proxy));
        } catch (NoSuchMethodException | ClassNotFoundException | IllegalAccessException | IllegalArgumentException e) {
            LogUtils.w("not found google mobile ads classes.");
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            LogUtils.w("not found google mobile ads classes.");
            e.printStackTrace();
        }
        LogUtils.d("setFullScreenCallback.");
        return true;
    }
    /**
     * Defines the proxy in the interface's own class loader and implements only that one
     * interface; every call on it, whatever the method, reaches callbackHandler.
     */
    private Object createProxyInstance(Class callbackClass, InvocationHandler callbackHandler) {
        return Proxy.newProxyInstance(
                callbackClass.getClassLoader(),
                new Class[]{callbackClass},
                callbackHandler
        );
    }
    /**
     * Does nothing unless an ad object exists and a load callback has set adLoaded. adLoaded is
     * cleared only after show returns normally; a reflective failure is printed and leaves it
     * true.
     */
    @Override
    public void startProcess() {
        if(interstitialAd!=null && adLoaded) {
            try{
                if(interstitialMode) {
                    // Attaching the full-screen callback before show lets dismiss and show-failure
                    // events reach listener; a failure here is logged but the show still proceeds.
                    if(!setFullScreenCallback()) {LogUtils.w("Failed To setFullScreenCallback.");}
                    Method show = interstitialAd.getClass().getMethod("show",Activity.class);
                    // Casting ct is safe here because loadProcess returns false in this mode when
                    // ct is not an Activity.
                    show.invoke(interstitialAd, (Activity)ct);
                }else{
                    Method show = interstitialAd.getClass().getMethod("show");
                    show.invoke(interstitialAd);
                }
                adLoaded = false;
            } catch(IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void stopProcess() {

    }

    @Override
    public boolean checkOSVersion() {
        return true;
    }

    /**
     * Resolves the mode and SDK classes, initializes MobileAds, applies the child-directed and
     * content-URL settings, then starts an asynchronous load. Returns true when a request was
     * started or one is already pending or loaded, and false when a class, method or the Activity
     * requirement is missing. The load result arrives later through the proxy handlers.
     */
    @Override
    public boolean loadProcess() {
        try {
            Class extraAdClass = Class.forName(extraAdClassName);
            interstitialMode = isExtraPackageSupported(extraAdClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            interstitialMode = false;
            LogUtils.w("not found adg admob extra classes.");
        }
        //extraPackageが利用できるし、コンテキストがActivityじゃない場合はエラーとしてfalseを返す
        if (interstitialMode && !(ct instanceof Activity)) {
            LogUtils.w("Activity is required. this.ct is not.");
            return false;
        }

        // The extra Ad class is resolved again because the first lookup may have failed; then
        // interstitialMode is false, but the listener interface must still come from the extra
        // package, so loading stops here.
        Class extraAdClass;
        Class adAdapterCallbackInterfaceClass;
        try {
            extraAdClass = Class.forName(extraAdClassName);
            adAdapterCallbackInterfaceClass = Class.forName(interstitialMode?extraAdCallbackClassName:extraAdListenerClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.w("not found adg admob extra classes.");
            return false;
        }

        Class mobileAdsClass;
        Class adRequestClass;
        Class adRequestBuilderClass;
        Class interstitialAdLoadCallbackInterfaceClass;
        Class adClass;

        try {
            mobileAdsClass = Class.forName(mobileAdsClassName);
            adRequestClass = Class.forName(adRequestClassName);
            adRequestBuilderClass = Class.forName(adRequestClassName + "$Builder");
            // The mode picks both the ad class and the callback type: InterstitialAd with
            // InterstitialAdLoadCallback, or the legacy InterstitialAd with AdListener, which
            // later serves as setAdListener's parameter type.
            adClass = (interstitialMode) ? Class.forName(interstitialAdClassName) : Class.forName(legacyInterstitialAdClassName);
            interstitialAdLoadCallbackInterfaceClass = Class.forName((interstitialMode) ? interstitialAdLoadCallbackClassName : adListenerClassName);
            // A missing RequestConfiguration is not an error; it only moves the child-directed
            // setting to the AdRequest builder.
            requestConfigurationAvailable = loadRequestConfigurationClass();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.w("not found google mobile ads classes.");
            return false;
        }

        try {
            Class ContextClass = Context.class;
            // MobileAds.initialize(Context) runs on every call, before the duplicate-load check.
            mobileAdsClass.getMethod("initialize", ContextClass).invoke(null, this.ct);
            Object requestConfigurationBuilder; //設定により変更されたrequestConfigを保存する
                // Parameter type for the legacy tagForChildDirectedTreatment(boolean) call.
                Class builderClass = boolean.class;
            if (ADGSettings.isSetChildDirected() && requestConfigurationAvailable) { //利用できるRequestConfigurationかつ設定済みならRequestConfigを作成
                //RequestConfig取得してBuild段階までいってrequestConfigurationBuilderにいれる

                //getRequestConfiguration から RequestConfiguration.Builder で子供向け設定し、.Build() を実行
                Method getRequestConfiguration = mobileAdsClass.getMethod("getRequestConfiguration");
                Object requestConfig = getRequestConfiguration.invoke(null);
                Class requestConfigClass = requestConfig.getClass();
                Method toBuilder = requestConfigClass.getMethod("toBuilder");
                // Starting from the current configuration via toBuilder keeps its other settings,
                // so only the child-directed tag changes.
                requestConfigurationBuilder = toBuilder.invoke(requestConfig);
                Method setChildDirected = requestConfigurationBuilder.getClass().getMethod("setTagForChildDirectedTreatment", int.class);

                // In the NULL state the tag is left as it was, but the configuration is still
                // rebuilt and set again.
                switch(ADGSettings.getChildDirectedState()) {
                    case NULL:
                        break;
                    case TRUE:
                        setChildDirected.invoke(requestConfigurationBuilder, requestConfigurationClass.getField(childDirectedTrueTagName).getInt(null));
                        break;
                    case FALSE:
                        setChildDirected.invoke(requestConfigurationBuilder, requestConfigurationClass.getField(childDirectedFalseTagName).getInt(null));
                        break;
                }

                Object newRequestConfig = requestConfigurationBuilder.getClass().getMethod("build").invoke(requestConfigurationBuilder);
                // Set through the static setRequestConfiguration rather than on this request, so
                // it stays in effect for later requests.
                mobileAdsClass.getMethod("setRequestConfiguration", requestConfigurationClass).invoke(null, newRequestConfig);
                LogUtils.d("set childDirected to " + newRequestConfig.getClass().getMethod("getTagForChildDirectedTreatment").invoke(newRequestConfig) + " by RequestConfiguration.builder.");
            }
            if (enableTestMode) {
                this.adId = testAdUnitId;
            }

            if (this.adLoading || this.adLoaded) {
                // 既にadLoading=trueやadLoaded=trueの場合は何も処理しない。
                return true;
            }

            // Cleared only by the onAdLoaded and onAdFailedToLoad branches of the proxy handlers.
            this.adLoading = true;

            // Requires the Builder's public no-argument constructor; failures surface as
            // InstantiationException or IllegalAccessException in the catch below.
            Object adRequestBuilder = adRequestBuilderClass.newInstance();

            if(ADGSettings.isSetChildDirected() && !requestConfigurationAvailable) { //AdReq側でのチャイルドディレクティッド設定は利用可能バージョンでないときのみ設定
                Method setChildDirected = adRequestBuilder.getClass().getMethod("tagForChildDirectedTreatment",builderClass);
                setChildDirected.invoke(adRequestBuilder,ADGSettings.isChildDirectedEnabled());

                LogUtils.d("set childDirected to " + ADGSettings.isChildDirectedEnabled() + " by AdRequest.builder.");
            }

            // A null or empty contentUrl is skipped, so no content URL is sent.
            if(this.contentUrl != null && !this.contentUrl.isEmpty()) {
                Class adRequestBuilderClassSetContentUrlArgs = String.class;
                Method setContentUrl = adRequestBuilder.getClass().getMethod("setContentUrl",adRequestBuilderClassSetContentUrlArgs);
                setContentUrl.invoke(adRequestBuilder, this.contentUrl);

                LogUtils.d("Set contentUrl to " + this.contentUrl);
            }
            Method loadRequestMethod = adRequestBuilder.getClass().getMethod("build");
            Object loadRequest = loadRequestMethod.invoke(adRequestBuilder);
            // The proxy implements the extra AdCallback interface and routes to
            // InterstitialLoadCallbackHandler. createAdCallback wraps it into an
            // InterstitialAdLoadCallback, and the static load starts the request; interstitialAd
            // is not set until onAdLoaded delivers it.
            if(interstitialMode) {
                ///非同期読み込み受け取り
                InvocationHandler callbackHandler = new InterstitialLoadCallbackHandler();
                Object proxy = createProxyInstance(adAdapterCallbackInterfaceClass, callbackHandler);
                Method extraAdCallbackFactoryMethod = extraAdClass.getMethod("createAdCallback", adAdapterCallbackInterfaceClass);
                Class extraAdLoadClassArgs = Context.class;
                Class extraAdLoadStringArgs = String.class;
                // getDeclaredMethod requires exactly the parameter list Context, String,
                // AdRequest, InterstitialAdLoadCallback.
                Method extraAdLoadMethod = adClass.getDeclaredMethod("load", extraAdLoadClassArgs, extraAdLoadStringArgs, adRequestClass, interstitialAdLoadCallbackInterfaceClass);
                extraAdLoadMethod.invoke(extraAdLoadMethod, ct, adId, loadRequest, extraAdCallbackFactoryMethod.invoke(null, proxy));
            }else{
                ///広告を作成して読み込み開始
                Class adClassCoonstructorArgs = Context.class;
                // The ad is created immediately with the Context constructor, and its unit id and
                // listener are set before loadAd, so this request's events reach
                // AdListenerHandler.
                Constructor constructor = adClass.getConstructor(adClassCoonstructorArgs);
                this.interstitialAd = constructor.newInstance(ct);
                Class adClassMethodSetAdUnitIdArgs = String.class;
                Method setAdUnitId = adClass.getMethod("setAdUnitId", adClassMethodSetAdUnitIdArgs);
                setAdUnitId.invoke(interstitialAd, adId);

                // リスナーを作成して設定
                InvocationHandler adListenerHandler = new AdListenerHandler();
                Object proxyAdListener = createProxyInstance(adAdapterCallbackInterfaceClass, adListenerHandler);
                Method extraAdListenerFactoryMethod = extraAdClass.getMethod("createAdListener", adAdapterCallbackInterfaceClass);
                Class<?>[] adClassMethodSetAdListenerArgs = new Class<?>[]{interstitialAdLoadCallbackInterfaceClass};
                // In legacy mode interstitialAdLoadCallbackInterfaceClass holds the AdListener
                // class, which is setAdListener's parameter type.
                Method setAdListener = adClass.getMethod("setAdListener", adClassMethodSetAdListenerArgs);
                setAdListener.invoke(interstitialAd, extraAdListenerFactoryMethod.invoke(null, proxyAdListener));
                Class<?> loadAdRequestClass = adRequestClass;
                Class loadAdClass = interstitialAd.getClass();
                Method load = loadAdClass.getMethod("loadAd", loadAdRequestClass);
                load.invoke(interstitialAd, loadRequest);
            }
            return true;
        } catch (NoSuchMethodException | InstantiationException | InvocationTargetException | NoSuchFieldException | IllegalAccessException e) {
            LogUtils.w("not found google mobile ads classes.");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void finishProcess() {
    }

    /**
     * Dispatches on method name for the newer mode's full-screen events. Both a failed show and a
     * dismissal report onCloseInterstitial, so the caller sees a close either way; a show and an
     * impression are only logged. When two arguments arrive, the second is logged as a String.
     * Returns null for every method.
     */
    private class FullScreenCallbackHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String methodName = method.getName();
            LogUtils.d(String.format("%s called.", methodName));
            switch (methodName) {
                case "onAdShowedFullScreenContent":
                    break;
                case "onAdFailedToShowFullScreenContent":
                    if (args != null && args.length == 2) {
                        LogUtils.d((String) args[1]);
                    }
                    listener.onCloseInterstitial();
                    break;
                case "onAdDismissedFullScreenContent":
                    listener.onCloseInterstitial();
                    break;
                case "onAdImpression":
                default:
                    break;
            }
            return null;
        }
    }
    /**
     * Handles load results from the extra AdCallback proxy. onAdLoaded stores its single argument
     * as interstitialAd, then sets adLoaded and clears adLoading before notifying listener, so
     * startProcess called from onReceiveAd can show at once. onAdFailedToLoad clears only
     * adLoading, so a later loadProcess can retry. Open and close events map to show and close
     * notifications.
     */
    private class InterstitialLoadCallbackHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String methodName = method.getName();
            LogUtils.d(String.format("%s called.", methodName));
            switch (methodName) {
                case "onAdLoaded":
                    if (args != null && args.length == 1) {
                        interstitialAd = args[0];
                    }
                    adLoaded = true;
                    adLoading = false;
                    listener.onReceiveAd();
                    break;
                case "onAdFailedToLoad":
                    if (args != null && args.length == 2) {
                        LogUtils.d((String) args[1]);
                    }
                    adLoading = false;
                    listener.onFailedToReceiveAd();
                    break;
                case "onAdOpened":
                    listener.onShowInterstitial();
                    break;
                case "onAdClosed":
                    listener.onCloseInterstitial();
                    break;
            }
            return null;
        }
    }

    /**
     * The legacy-mode AdListener counterpart of the load handler. The ad object already exists, so
     * onAdLoaded only updates the flags, and onAdLeftApplication is reported to listener as a
     * click. Method names not listed are logged and otherwise ignored.
     */
    private class AdListenerHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String methodName = method.getName();
            LogUtils.d(String.format("%s called.", methodName));
            switch (methodName) {
                case "onAdLoaded":
                    adLoaded = true;
                    adLoading = false;
                    listener.onReceiveAd();
                    break;
                case "onAdFailedToLoad":
                    if (args != null && args.length == 2) {
                        LogUtils.d((String)args[1]);
                    }
                    adLoading = false;
                    listener.onFailedToReceiveAd();
                    break;
                case "onAdOpened":
                    listener.onShowInterstitial();
                    break;
                case "onAdLeftApplication":
                    listener.onClickAd();
                    break;
                case "onAdClosed":
                    listener.onCloseInterstitial();
                    break;
            }
            return null;
        }
    }

}
