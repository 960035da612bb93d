/*
 * Reads the app's own installed package by building a parser object through reflection from a
 * class name. It copies activities, components for the head of the list, services, service names
 * and metadata into a new SdkInfo. parsePackage looks up the ApplicationInfo, creates the parser
 * (with a source-dir constructor argument before Lollipop), calls its parse method with the
 * signature for that API level, then reads fields of the parsed result one after another. The
 * private helpers find constructors, methods and fields by reflection and make methods and fields
 * accessible. rethrow passes any failure up unchanged, so the single catch in parsePackage logs it
 * and returns null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.vivo.unionsdk.SdkInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PluginPackageParser {
    public static SdkInfo parsePackage(Context context) {
        SdkInfo ret = null;
        ApplicationInfo applicationInfo = null;
        try {
            // Flags 0 asks for no extra data; only sourceDir is used below. A missing package
            // leaves applicationInfo null, and the method returns null.
            applicationInfo = context.getPackageManager().getApplicationInfo(
                                  context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        if (applicationInfo == null) {
            return null;
        }

        try {
            ret = new SdkInfo();

            Object pkg = null;

            int sdkVersion = Build.VERSION.SDK_INT;

            Object[] args = null;
            Class<?>[] argsf = null;

            // Splits on API 21. Below it, the parser is built with the APK path and its parse
            // method takes four arguments. From 21 on, a no-argument constructor and a
            // two-argument parse are used.
            boolean isUnderL = sdkVersion < Build.VERSION_CODES.LOLLIPOP;

            if (isUnderL) {
                argsf = new Class<?>[] { String.class };
                args = new Object[] { applicationInfo.sourceDir };
            }

            // On API 21 and above, argsf and args are both null, so newInstance picks the declared
            // no-argument constructor.
            pkg = newInstance(decrypt_string.decrypt(new int[] {
                                                         43505, 144, 159, 149, 131, 158, 152, 149,
                                                         223, 146, 158, 159, 133, 148, 159, 133,
                                                         223, 129, 156, 223, 161, 144, 146, 154,
                                                         144, 150, 148, 161, 144, 131, 130, 148, 131
                                                     }),
                              argsf, args);

            Object ppkg = null;

            { // parse package

                Method m = null;

                if (isUnderL) {
                    m = findMethod(pkg,
                                   decrypt_string.decrypt(new int[] {
                                               51234, 82, 67, 80, 81, 71, 114, 67, 65, 73, 67, 69,
                                               71
                                           }),
                                   File.class, String.class, DisplayMetrics.class, int.class);
                } else {
                    m = findMethod(pkg,
                                   decrypt_string.decrypt(new int[] {
                                               51234, 82, 67, 80, 81, 71, 114, 67, 65, 73, 67, 69,
                                               71
                                           }),
                                   File.class, int.class);
                }

                // The default display metrics are used only by the four-argument parse call.
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();

                // The trailing 0 is the int flags argument. The returned parsed-package object is
                // the one every following field read uses.
                if (isUnderL) {
                    ppkg = m.invoke(pkg, new File(applicationInfo.sourceDir),
                                    applicationInfo.sourceDir, metrics, 0);
                } else {
                    ppkg = m.invoke(pkg, new File(applicationInfo.sourceDir), 0);
                }
            }

            { // parse activities
                // Each field is looked up on the runtime class of ppkg. A missing field is
                // rethrown and lands in the catch below, which discards the partly filled SdkInfo.
                Field actA =
                        findDeclaredField(ppkg, decrypt_string.decrypt(new int[] {
                                                                               23105, 32, 34, 53,
                                                                               40, 55, 40, 53, 40,
                                                                               36, 50
                                                                           }));
                // add2Head false: these activities go through addActivity in list order.
                addActivities(ret, actA.get(ppkg), false);
            }

            { // parse components that are added at the head
                Field actA = findDeclaredField(
                                 ppkg, decrypt_string.decrypt(new int[] { 31843, 17, 6, 0, 6, 10,
                                               21, 6, 17, 16 }));
                // true: each entry here goes through addActivityFirst instead of addActivity.
                addActivities(ret, actA.get(ppkg), true);
            }

            { // parse services
                Field actA =
                        findDeclaredField(ppkg,
                                          decrypt_string.decrypt(new int[] { 983, 164, 178, 165,
                                                                             161, 190, 180, 178,
                                                                             164 }));
                addServices(ret, actA.get(ppkg));
            }

            { // parse service names
                Field mMD =
                        findDeclaredField(ppkg, decrypt_string.decrypt(new int[] {
                                              46905, 75, 92, 72, 76, 92, 74, 77, 92, 93, 105, 92,
                                              75, 84, 80, 74, 74, 80, 86, 87, 74
                                          }));
                // An unchecked cast. A value that is not an ArrayList fails right here, and
                // non-String elements fail inside addServiceNames; either way the outer catch
                // returns null.
                addServiceNames(ret, (ArrayList<String>)mMD.get(ppkg));
            }

            { // parse meta data
                Field mMD =
                        findDeclaredField(ppkg, decrypt_string.decrypt(new int[] {
                                              25614, 99, 79, 126, 126, 67, 107, 122, 111, 74, 111,
                                              122, 111
                                          }));
                addMetaData(ret, (Bundle)mMD.get(ppkg));
            }

        } catch (Exception e) {
            // Exceptions from any step, including checked reflection errors rethrown by the
            // helpers, are logged and become a null result. Callers therefore get either a fully
            // read SdkInfo or null.
            LOG.e(decrypt_string.decrypt(new int[] {
                          34271, 143, 190, 188, 180, 190, 184, 186, 143, 190, 173, 172, 186, 173
                      }),
                  decrypt_string.decrypt(new int[] {
                                 48253, 13, 28, 15, 14, 24, 45, 28, 30, 22, 28, 26, 24, 93, 24, 5,
                                 30, 24, 13, 9, 20, 18, 19, 71, 93
                             }),
                  e);
            ret = null;
        }

        return ret;
    }

    /**
     * getField finds only public fields, including inherited ones. A lookup failure is rethrown
     * unchanged.
     */
    private static Field findField(Object instance, String name) {
        Class<?> clazz = instance.getClass();
        Field field = null;
        try {
            field = clazz.getField(name);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Each element must hold an ActivityInfo in a field declared on its own class and a public
     * list of IntentFilter. Every element becomes one ActivityEntry with the name and theme
     * copied. Any Throwable is rethrown unchanged.
     */
    private static void addActivities(SdkInfo ret, Object objArr, Boolean add2Head) {
        try {
            ArrayList<Object> ac = (ArrayList<Object>)objArr;
            // A null list means there are no entries of this kind, and nothing is added.
            if (ac == null) {
                return;
            }

            Iterator<Object> iter = ac.iterator();

            while (iter.hasNext()) {
                Object obj = iter.next();
                Field fi = findDeclaredField(obj, decrypt_string.decrypt(new int[] { 4058, 179, 180,
                                                                         188, 181 }));
                ActivityInfo ai = (ActivityInfo)fi.get(obj);
                ActivityEntry info = new ActivityEntry(ai.name);
                info.setTheme(ai.theme);

                // Uses findField, not findDeclaredField, so this lookup also reaches public fields
                // of superclasses.
                Field ims = findField(
                                obj, decrypt_string.decrypt(new int[] { 27570, 219, 220, 198, 215,
                                          220, 198, 193 }));
                ArrayList<IntentFilter> imsArr = (ArrayList<IntentFilter>)ims.get(obj);
                // A null filter list leaves the entry with no filters, and the entry is still
                // added.
                if (imsArr != null) {
                    Iterator<IntentFilter> iter2 = imsArr.iterator();
                    while (iter2.hasNext()) {
                        IntentFilter imark = iter2.next();
                        info.addIntentFilter(imark);
                    }
                }

                if (add2Head) {
                    ret.addActivityFirst(info);
                } else {
                    ret.addActivity(info);
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Each service keeps only its name, as a plain ComponentEntry. Intent filters are not read for
     * services.
     */
    private static void addServices(SdkInfo ret, Object objArr) {
        try {
            ArrayList<Object> ac = (ArrayList<Object>)objArr;
            if (ac == null) {
                return;
            }

            Iterator<Object> iter = ac.iterator();

            while (iter.hasNext()) {
                Object obj = iter.next();
                Field fi = findDeclaredField(obj, decrypt_string.decrypt(new int[] { 22171, 242,
                                                                         245, 253, 244 }));
                ServiceInfo ai = (ServiceInfo)fi.get(obj);
                ComponentEntry info = new ComponentEntry(ai.name);

                ret.addService(info);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Each string becomes its own ComponentEntry through addServiceEntry, which is separate from
     * addService. Duplicate names are added as given.
     */
    private static void addServiceNames(SdkInfo ret, ArrayList<String> objArr) {
        if (objArr == null) {
            return;
        }

        Iterator<String> iter = objArr.iterator();

        while (iter.hasNext()) {
            String ai = iter.next();
            ComponentEntry info = new ComponentEntry(ai);
            ret.addServiceEntry(info);
        }
    }

    /**
     * A null Bundle leaves SdkInfo's metadata untouched. Otherwise the bundle is passed as-is to
     * setMetaData.
     */
    private static void addMetaData(SdkInfo ret, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        ret.setMetaData(bundle);
    }

    /**
     * A null argTypes selects the no-argument constructor, and a null argValues calls a
     * constructor with no arguments. The two must be null together or set together to match.
     */
    private static Object newInstance(String className, Class<?>[] argTypes, Object[] argValues) {
        Object result;
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor;
            if (argTypes == null) {
                constructor = clazz.getDeclaredConstructor();
            } else {
                constructor = clazz.getDeclaredConstructor(argTypes);
            }
            if (argValues == null) {
                result = constructor.newInstance();
            } else {
                result = constructor.newInstance(argValues);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
        return result;
    }

    /**
     * getDeclaredMethod searches only the runtime class itself, not its superclasses, so the parse
     * method must be declared on the exact class that was instantiated.
     */
    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes) {
        Class<?> clazz = instance.getClass();
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(name, parameterTypes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
        method.setAccessible(true);
        return method;
    }

    /**
     * Only fields declared on the object's own runtime class are found. A missing name makes
     * getDeclaredField throw, and that is rethrown.
     */
    private static Field findDeclaredField(Object instance, String name) {
        Class<?> clazz = instance.getClass();
        Field field = null;
        try {
            field = clazz.getDeclaredField(name);
            if (field == null) {
                field = clazz.getField(name);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
        field.setAccessible(true);
        return field;
    }

    // Rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type exists only so callers can write throw rethrow(t) and
        // satisfy the compiler. The method itself never returns normally.
        throw (T) thrown;
    }
}
