/*
 * Base of UserBadgeListActivity that injects its dependencies and keeps a holder for as long as
 * the activity lives. A listener added in the constructor calls inject() once a context is
 * available, and inject() feeds the subclass to the injector from the lazily built component
 * manager. onCreate gets the holder from that manager, and onDestroy calls a() on it.
 */
package jp.co.cymefen.presentation.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.X_2;

import l5.b_2;

public abstract class Hilt_UserBadgeListActivity extends CymefenBaseAppCompatActivity implements b_2 {
   /**
    * Published once under componentManagerLock; volatile so the lock-free null check in
    * componentManager_2 is reliable.
    */
   private volatile j5.a_2 componentManager;
   private final Object componentManagerLock;
   private j5.g_2 savedStateHandleHolder;
   private boolean injected;

   Hilt_UserBadgeListActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener((Context context) -> {
         this.inject();
      });
   }

   private void initSavedStateHandleHolder() {
      Application application = this.getApplication();
      // With an application that is not a b_2, no holder is set, and onDestroy skips the call.
      if (application instanceof b_2) {
         j5.g_2 holder = this.componentManager_2().b();
         this.savedStateHandleHolder = holder;
         if (holder.b()) {
            this.savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   protected j5.a_2 createComponentManager() {
      return new j5.a_2(this);
   }

   public b_2 componentManager() {
      return this.componentManager_2();
   }

   public final j5.a_2 componentManager_2() {
      // Checked again under the lock so that createComponentManager runs once even when two
      // threads race.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public final Object generatedComponent() {
      return this.componentManager_2().generatedComponent();
   }

   @Override
   public X_2.b_2 getDefaultViewModelProviderFactory() {
      return i5.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      // The flag keeps injection to a single run; the cast throws for anything but a
      // UserBadgeListActivity.
      if (!this.injected) {
         this.injected = true;
         ((UserBadgeListActivity_GeneratedInjector)this.generatedComponent()).injectUserBadgeListActivity((UserBadgeListActivity) l5.d_2.a(this));
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Must follow super.onCreate, whose androidx chain has fired the injecting listener.
      this.initSavedStateHandleHolder();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      j5.g_2 holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.a();
      }

   }
}
