/*
 * Builds ScreenModel instances, passing an Application to models that are ToastHelper subtypes and
 * using SharedUtils.createInstance for all other classes. The Application comes from the
 * constructor or, when that is null, from the extras map under applicationKey. Plain create has no
 * extras, so with a null constructor argument it reports an error through Errors.unsupported.
 * instantiate calls the one-argument Application constructor by reflection and reports any
 * reflection failure through Errors.creationFailed.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AppViewModelFactory extends ViewModelFactory {
   public static AppViewModelFactory instance;
   /**
    * Key that createWithExtras uses to look up the Application in extras.map.
    */
   public static final CreationKey applicationKey = new CreationKey((byte)24);
   public final Application application;

   public AppViewModelFactory(Application application) {
      this.application = application;
   }

   @Override
   public final ScreenModel create(Class modelClass) {
      Application application = this.application;
      if (application != null) {
         return instantiate(modelClass, application);
      }
      // Runs only when the constructor received a null Application.
      Errors.unsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
      return null;
   }

   @Override
   public final ScreenModel createWithExtras(Class modelClass, ExtrasBundle extras) {
      // An Application given to the constructor takes precedence over any Application in extras.
      if (this.application != null) {
         return this.create(modelClass);
      }
      CreationKey key = applicationKey;
      Application application = (Application)extras.map.get(key);
      if (application != null) {
         return this.instantiate(modelClass, application);
      }
      // With no Application anywhere, non-ToastHelper models are still built; only ToastHelper
      // subtypes, which need the Application, reach failRequirement.
      if (!ToastHelper.class.isAssignableFrom(modelClass)) {
         return SharedUtils.createInstance(modelClass);
      }
      CoroutineFailures.failRequirement("CreationExtras must have an application by `APPLICATION_KEY`");
      return null;
   }

   public final ScreenModel instantiate(Class modelClass, Application application) {
      if (ToastHelper.class.isAssignableFrom(modelClass)) {
         ScreenModel model;
         try {
            // Requires a public constructor taking exactly one Application, since getConstructor
            // finds only public constructors.
            model = (ScreenModel)modelClass.getConstructor(Application.class).newInstance(application);
         } catch (NoSuchMethodException e) {
            Errors.creationFailed("Cannot create an instance of ", modelClass, e);
            return null;
         } catch (IllegalAccessException e) {
            Errors.creationFailed("Cannot create an instance of ", modelClass, e);
            return null;
         } catch (InstantiationException e) {
            Errors.creationFailed("Cannot create an instance of ", modelClass, e);
            return null;
         } catch (InvocationTargetException e) {
            Errors.creationFailed("Cannot create an instance of ", modelClass, e);
            return null;
         }
         return model;
      }
      return SharedUtils.createInstance(modelClass);
   }
}
