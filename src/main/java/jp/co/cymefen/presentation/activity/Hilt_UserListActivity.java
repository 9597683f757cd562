/*
 * Base of UserListActivity that injects its dependencies and keeps a holder scoped to the
 * activity's lifetime. A context-available listener registered in the constructor calls inject(),
 * which passes the subclass to the injector from the lazily built component manager. onCreate then
 * takes the holder from that manager, and onDestroy calls a() on it when one exists.
 */
package jp.co.cymefen.presentation.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.X_2;

import l5.b_2;

public abstract class Hilt_UserListActivity extends CymefenBaseAppCompatActivity implements b_2 {
   /**
    * Set a single time under componentManagerLock; volatile so the unlocked read in
    * componentManager_2 is reliable.
    */
   private volatile j5.a_2 componentManager;
   private final Object componentManagerLock;
   private j5.g_2 savedStateHandleHolder;
   private boolean injected;

   Hilt_UserListActivity() {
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
      // An application that is not a b_2 leaves this field null; onDestroy guards for that case.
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
      // Double-checked: the repeated test inside the lock means only one thread builds the
      // manager.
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
      // Repeat calls return at once; the cast throws for any object that is not a
      // UserListActivity.
      if (!this.injected) {
         this.injected = true;
         ((UserListActivity_GeneratedInjector)this.generatedComponent()).injectUserListActivity((UserListActivity) l5.d_2.a(this));
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Runs after super.onCreate, where androidx has already fired the listener that injects this
      // activity.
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
