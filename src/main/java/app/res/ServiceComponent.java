package app.res;

import jp.co.cymefen.view.service.LogService_GeneratedInjector;
import jp.co.cymefen.view.service.MapDownloadService_GeneratedInjector;
import jp.co.cymefen.view.service.MyFirebaseMessagingService_GeneratedInjector;

/**
 * Declares no members; it joins the three service injector interfaces with Hilt's service component and GeneratedComponent.
 */
public abstract class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent, LogService_GeneratedInjector, MapDownloadService_GeneratedInjector, MyFirebaseMessagingService_GeneratedInjector {
}
