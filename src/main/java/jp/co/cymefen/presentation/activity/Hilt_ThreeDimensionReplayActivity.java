/*
 * Base of ThreeDimensionReplayActivity that injects its dependencies and manages a holder bound to
 * the activity's lifetime. The constructor registers a context-available listener that calls
 * inject(), which hands the subclass to the injector of the lazily created component manager.
 * onCreate asks that same manager for the holder, and onDestroy calls a() on it.
 */
package jp.co.cymefen.presentation.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.X_2;

import l5.b_2;

public abstract class Hilt_ThreeDimensionReplayActivity extends CymefenBaseAppCompatActivity implements b_2 {
   /**
    * Assigned at most once, under componentManagerLock; volatile lets componentManager_2 read it
    * safely without taking the lock.
    */
   private volatile j5.a_2 componentManager;
   private final Object componentManagerLock;
   private j5.g_2 savedStateHandleHolder;
   private boolean injected;

   Hilt_ThreeDimensionReplayActivity() {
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
      // When the application does not implement b_2, the holder is never created and onDestroy
      // finds null.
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
      // The check is repeated inside the lock so that racing threads create only one manager
      // between them.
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
      // Only the first call injects; a later one does nothing. The cast fails if this is not a
      // ThreeDimensionReplayActivity.
      if (!this.injected) {
         this.injected = true;
         ((ThreeDimensionReplayActivity_GeneratedInjector)this.generatedComponent()).injectThreeDimensionReplayActivity((ThreeDimensionReplayActivity) l5.d_2.a(this));
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Called after super.onCreate, during which androidx has already run the context-available
      // listener that injects.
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
