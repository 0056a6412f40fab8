/*
 * Tries several device-specific ways to read the subscriber ids of two SIM slots, and stores them
 * in static fields that every method shares. getImsiDianxin is the entry point: it reads the
 * default subscriber id and, unless that id starts with 46003 or 46011, calls up to four slot
 * readers in turn while subscriberIdSim2 is still empty. Each reader reaches hidden telephony
 * classes or methods by reflection and catches every exception. A reader that does not fit the
 * device therefore only prints a stack trace and leaves the fields as far as it had set them.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SimInfoHelper {
    /**
     * Both ids start as empty strings and may become null when a telephony getter returns null.
     * They keep their values between calls, so a non-empty subscriberIdSim2 from an earlier call
     * makes getImsiDianxin skip every reader.
     */
    public static String subscriberIdSim1 = "", subscriberIdSim2 = "";
    /**
     * Slot indices passed to the per-slot telephony methods; they are read from Phone constants by
     * reflection, or fixed to 0 and 1 by initQualcommDoubleSim.
     */
    public static Integer simSlot1;
    public static Integer simSlot2;

    /**
     * Reads the two slot constants from the hidden Phone class, then calls hidden per-slot getters
     * on TelephonyManager with them. If a class, field or method is missing, the catch runs after
     * the assignments made so far, so simSlot1 and simSlot2 may be set while the subscriber ids
     * are unchanged.
     */
    public static void readGeminiSimInfo(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService("phone");
            Class<?> senderclass = Class.forName("com.android.internal.telephony.Phone");
            Field simId_Field = senderclass.getField("GEMINI_SIM_1");
            simId_Field.setAccessible(true);
            // get(null) reads a static field, so no Phone instance is needed.
            simSlot1 = (Integer) simId_Field.get(null);
            Field simId_Field2 = senderclass.getField("GEMINI_SIM_2");
            simId_Field2.setAccessible(true);
            simSlot2 = (Integer) simId_Field2.get(null);
            // getDeclaredMethod finds only methods declared on TelephonyManager itself, not
            // inherited ones.
            Method mSubscriberIdMethod = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", new Class[]{Integer.TYPE});
            subscriberIdSim1 = (String) mSubscriberIdMethod.invoke(telephony, new Object[]{simSlot1});
            subscriberIdSim2 = (String) mSubscriberIdMethod.invoke(telephony, new Object[]{simSlot2});
            Method mIMEIMethod = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", new Class[]{Integer.TYPE});
            String imeiSim1 = (String) mIMEIMethod.invoke(telephony, new Object[]{simSlot1});
            String imeiSim2 = (String) mIMEIMethod.invoke(telephony, new Object[]{simSlot2});
            Method phoneTypeM = TelephonyManager.class.getDeclaredMethod("getPhoneTypeGemini", new Class[]{Integer.TYPE});
            Integer sim1PhoneType = (Integer) phoneTypeM.invoke(telephony, new Object[]{simSlot1});
            Integer sim2PhoneType = (Integer) phoneTypeM.invoke(telephony, new Object[]{simSlot2});
            if (TextUtils.isEmpty(subscriberIdSim1) && !TextUtils.isEmpty(subscriberIdSim2)) {
                String activeSubscriberId = subscriberIdSim2;
            }
            if (TextUtils.isEmpty(subscriberIdSim2) && !TextUtils.isEmpty(subscriberIdSim1)) {
                String activeSubscriberId = subscriberIdSim1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the slots the same way as readGeminiSimInfo, but asks the hidden getDefault(int)
     * for a separate TelephonyManager per slot and reads each one with the public getters.
     */
    public static void readDefaultSimInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            Class<?> senderclass = Class.forName("com.android.internal.telephony.Phone");
            Field simId_Field = senderclass.getField("GEMINI_SIM_1");
            simId_Field.setAccessible(true);
            simSlot1 = (Integer) simId_Field.get(null);
            Field simId_Field2 = senderclass.getField("GEMINI_SIM_2");
            simId_Field2.setAccessible(true);
            simSlot2 = (Integer) simId_Field2.get(null);
            Method method_getDefaultSim = TelephonyManager.class.getMethod("getDefault", new Class[]{Integer.TYPE});
            // If getDefault returns null for a slot, the getSubscriberId call below throws, and
            // the catch ends the method with the fields partly updated.
            TelephonyManager telephonyManager1 = (TelephonyManager) method_getDefaultSim.invoke(tm, new Object[]{simSlot1});
            TelephonyManager telephonyManager2 = (TelephonyManager) method_getDefaultSim.invoke(tm, new Object[]{simSlot2});
            subscriberIdSim1 = telephonyManager1.getSubscriberId();
            subscriberIdSim2 = telephonyManager2.getSubscriberId();
            String imeiSim1 = telephonyManager1.getDeviceId();
            String imeiSim2 = telephonyManager2.getDeviceId();
            Integer sim1PhoneType = Integer.valueOf(telephonyManager1.getPhoneType());
            Integer sim2PhoneType = Integer.valueOf(telephonyManager2.getPhoneType());
            if (TextUtils.isEmpty(subscriberIdSim1) && !TextUtils.isEmpty(subscriberIdSim2)) {
                String activeSubscriberId = subscriberIdSim2;
            }
            if (TextUtils.isEmpty(subscriberIdSim2) && !TextUtils.isEmpty(subscriberIdSim1)) {
                String activeSubscriberId = subscriberIdSim1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the second SIM's service name from the hidden PhoneFactory.getServiceName("phone", 1)
     * and reads slot 2 from that service; slot 1 comes from the ordinary phone service.
     */
    public static void readPhoneFactorySimInfo(Context context) {
        try {
            Class<?> clazz = Class.forName("com.android.internal.telephony.PhoneFactory");
            Method method_getServiceName = clazz.getMethod("getServiceName", new Class[]{String.class, Integer.TYPE});
            // getServiceName is static, so the receiver passed to invoke is ignored.
            String serviceName = (String) method_getServiceName.invoke(clazz, new Object[]{"phone", Integer.valueOf(1)});
            TelephonyManager telephonyManager1 = (TelephonyManager) context.getSystemService("phone");
            subscriberIdSim1 = telephonyManager1.getSubscriberId();
            String imeiSim1 = telephonyManager1.getDeviceId();
            Integer sim1PhoneType = Integer.valueOf(telephonyManager1.getPhoneType());
            // getSystemService returns null for an unknown name; the NullPointerException that
            // follows is caught, but subscriberIdSim1 has already been overwritten by then.
            TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService(serviceName);
            subscriberIdSim2 = telephonyManager2.getSubscriberId();
            String imeiSim2 = telephonyManager2.getDeviceId();
            Integer sim2PhoneType = Integer.valueOf(telephonyManager2.getPhoneType());
            if (TextUtils.isEmpty(subscriberIdSim1) && !TextUtils.isEmpty(subscriberIdSim2)) {
                String activeSubscriberId = subscriberIdSim2;
            }
            if (TextUtils.isEmpty(subscriberIdSim2) && !TextUtils.isEmpty(subscriberIdSim1)) {
                String activeSubscriberId = subscriberIdSim1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored id that carries either prefix, otherwise subscriberIdSim2, which may
     * still be empty or null.
     */
    public static String getImsiDianxin(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            subscriberIdSim1 = tm.getSubscriberId();
            // When no subscriber id is available, the SIM operator code is used instead, so the
            // prefix test can still match.
            if (subscriberIdSim1 == null || "".equals(subscriberIdSim1)) {
                subscriberIdSim1 = tm.getSimOperator();
            }
            // The readers run only when the first id is empty or lacks both prefixes, and each
            // later reader runs only while every earlier one has left subscriberIdSim2 empty.
            // Example: the first id is 46001…, the Gemini reader throws, and the default reader
            // fills subscriberIdSim2, so the last two readers are skipped.
            if (TextUtils.isEmpty(subscriberIdSim1) || !(subscriberIdSim1.startsWith("46003") || subscriberIdSim1.startsWith("46011"))) {
                if (TextUtils.isEmpty(subscriberIdSim2)) {
                    readGeminiSimInfo(context);
                }
                if (TextUtils.isEmpty(subscriberIdSim2)) {
                    readDefaultSimInfo(context);
                }
                if (TextUtils.isEmpty(subscriberIdSim2)) {
                    initQualcommDoubleSim(context);
                }
                if (TextUtils.isEmpty(subscriberIdSim2)) {
                    readPhoneFactorySimInfo(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The prefix test is repeated because the readers may have replaced subscriberIdSim1. If
        // that id still lacks both prefixes, subscriberIdSim2 is returned whatever it holds.
        return (subscriberIdSim1 != null && (subscriberIdSim1.startsWith("46003") || subscriberIdSim1.startsWith("46011"))) ? subscriberIdSim1 : subscriberIdSim2;
    }

    /**
     * Uses the MSimTelephonyManager class and the phone_msim service, with the slots fixed at 0
     * and 1.
     */
    public static void initQualcommDoubleSim(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            Class<?> msimClass = Class.forName("android.telephony.MSimTelephonyManager");
            // If the phone_msim service is absent, msimManager is null, so the invoke calls below
            // throw and both ids keep their earlier values.
            Object msimManager = context.getSystemService("phone_msim");
            simSlot1 = 0;
            simSlot2 = 1;
            msimClass.getMethod("getDataState", new Class[0]);
            tm.getDataState();
            msimClass.getMethod("getDefault", new Class[0]);
            Method getDeviceId = msimClass.getMethod("getDeviceId", new Class[]{Integer.TYPE});
            Method getSubscriberId = msimClass.getMethod("getSubscriberId", new Class[]{Integer.TYPE});
            msimClass.getMethod("getPhoneType", new Class[0]);
            String imei1 = (String) getDeviceId.invoke(msimManager, new Object[]{simSlot1});
            String imei2 = (String) getDeviceId.invoke(msimManager, new Object[]{simSlot2});
            String subscribe1 = (String) getSubscriberId.invoke(msimManager, new Object[]{simSlot1});
            // A null id does not replace an earlier value here, whereas the other readers assign
            // whatever the getter returns.
            if (subscribe1 != null) {
                subscriberIdSim1 = subscribe1;
            }
            String subscribe2 = (String) getSubscriberId.invoke(msimManager, new Object[]{simSlot2});
            if (subscribe2 != null) {
                subscriberIdSim2 = subscribe2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
