package app.res;

import jp.co.cymefen.view.service.LogService_GeneratedInjector;
import jp.co.cymefen.view.service.MapDownloadService_GeneratedInjector;
import jp.co.cymefen.view.service.MyFirebaseMessagingService_GeneratedInjector;

/**
 * Declares no members; it joins the three service injector interfaces with U9.d_2 and ba.a_2.
 */
public abstract class ServiceComponent implements U9.d_2, ba.a_2, LogService_GeneratedInjector, MapDownloadService_GeneratedInjector, MyFirebaseMessagingService_GeneratedInjector {
}
