package app.keepalive;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * All values live in one SharedPreferences file. Every write uses commit(), which blocks until the
 * disk write ends, so keep these calls off the main thread.
 */
public class SettingsStore {

    // KEY_STRING_n and KEY_MIXED_n are numbered by their position in saveStringValues / saveMixedValues.
    public static final String KEY_STRING_2 = HexUtils.hexStringToString("484f5354");
    /**
     * Key names are decoded from hex when the class loads. Editing a literal renames the key, and
     * values stored under the old name are no longer read.
     */
    public static final String KEY_STRING_3 = HexUtils.hexStringToString("43415252494552");
    public static final String KEY_MIXED_8 = HexUtils.hexStringToString("4e4554574f524b5f5354415445");
    public static final String KEY_STRING_4 = HexUtils.hexStringToString("494d4549");
    public static final String KEY_STRING_5 = HexUtils.hexStringToString("494d5349");
    public static final String KEY_STRING_6 = HexUtils.hexStringToString("4d4143");
    public static final String KEY_STRING_7 = HexUtils.hexStringToString("414249");
    public static final String KEY_MIXED_10 = HexUtils.hexStringToString("555345525f4147454e54");
    public static final String KEY_MIXED_11 = HexUtils.hexStringToString("555345525f4147454e5432");
    public static final String KEY_STRING_8 = HexUtils.hexStringToString("494d454932");
    public static final String KEY_STRING_9 = HexUtils.hexStringToString("494d534932");
    public static final String KEY_STRING_10 = HexUtils.hexStringToString("504c4d4e");
    public static final String KEY_STRING_11 = HexUtils.hexStringToString("504c4d4e32");
    public static final String PREFS_NAME = HexUtils.hexStringToString("53505f494e49545f434f4e464947");
    public static final String PRIVACY_POLICY_AGREED = "IS_AGREE_PRIVACY_POLICY"; // 隐私政策是否同意

    public static final String KEY_RAW_1 = HexUtils.hexStringToString("434f4e4e454354494f4e5f55524c");
    public static final String KEY_RECORD_LONG = HexUtils.hexStringToString("4150505f4944");
    public static final String KEY_RECORD_STRING = HexUtils.hexStringToString("4150505f4b4559");
    public static final String KEY_RECORD_SECOND_STRING = HexUtils.hexStringToString("4150505f5645525f4e414d45");
    public static final String KEY_RECORD_INT = HexUtils.hexStringToString("4150505f5645525f434f4445");
    public static final String KEY_PACKAGE_NAME = HexUtils.hexStringToString("4150505f504b475f4e414d45");
    public static final String KEY_INT_VALUE = HexUtils.hexStringToString("555345525f54595045");
    public static final String KEY_OPTIONAL_1 = HexUtils.hexStringToString("434f4e56455253494f4e5f44415441");
    public static final String KEY_OPTIONAL_4 = HexUtils.hexStringToString("5245464552524552");
    public static final String KEY_RAW_3 = HexUtils.hexStringToString("4348414e4e454c");
    public static final String KEY_ONCE_VALUE = HexUtils.hexStringToString("4348414e4e454c32");
    public static final String KEY_RAW_2 = HexUtils.hexStringToString("555345525f554e495155455f4944");
    public static final String KEY_STRING_1 = HexUtils.hexStringToString("4445565f4944");
    public static final String KEY_MIXED_1 = HexUtils.hexStringToString("414e44524f49445f4944");
    public static final String KEY_OPTIONAL_2 = HexUtils.hexStringToString("474f4f474c455f41445f4944");
    public static final String KEY_OPTIONAL_3 = HexUtils.hexStringToString("4f414944");
    public static final String KEY_MIXED_2 = HexUtils.hexStringToString("4d4f44454c");
    public static final String KEY_MIXED_3 = HexUtils.hexStringToString("4252414e44");
    public static final String KEY_MIXED_4 = HexUtils.hexStringToString("4f535f5645525f4e414d45");
    public static final String KEY_MIXED_5 = HexUtils.hexStringToString("4f535f5645525f434f4445");
    public static final String KEY_MIXED_6 = HexUtils.hexStringToString("5245534f4c5554494f4e");
    public static final String KEY_MIXED_7 = HexUtils.hexStringToString("44454e53495459");

    /**
     * prefs is static and is assigned by the public constructor. Calling new SettingsStore
     * elsewhere replaces the prefs that every instance uses.
     */
    public static volatile SettingsStore INSTANCE = null;
    public static SharedPreferences prefs = null;

    /**
     * Only the first caller's context is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static SettingsStore getInstance(Context context) {
        // Double-check idiom for lazy initialization of instance fields.
        if (INSTANCE == null) {
            synchronized (SettingsStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SettingsStore(context);
                }
            }
        }
        return INSTANCE;
    }

    public SettingsStore(Context context) {
        // The package name is rewritten on every construction.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(KEY_PACKAGE_NAME, context.getPackageName())
                .commit();
    }

    public void setOnceValue(String value) {
        // Write-once: ignored once a non-empty value is stored. A stored empty string can still be
        // replaced.
        if (TextUtils.isEmpty(prefs.getString(KEY_ONCE_VALUE, ""))) {
            prefs.edit().putString(KEY_ONCE_VALUE, value).commit();
        }
    }

    /**
     * No normalisation here. Passing null to putString removes the key, so later reads get their
     * default.
     */
    public void setRawValue1(String value) {
        prefs.edit().putString(KEY_RAW_1, value).commit();
    }

    /**
     * Null and "" are both stored as "", so the key stays present.
     */
    public void setOptionalValue1(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_OPTIONAL_1, value).commit();
    }

    public void setOptionalValue2(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_OPTIONAL_2, value).commit();
    }

    public void setStringValue4(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_STRING_4, value).commit();
    }

    public void setStringValue8(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_STRING_8, value).commit();
    }

    public void setStringValue5(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_STRING_5, value).commit();
    }

    public void setStringValue9(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_STRING_9, value).commit();
    }

    public void setMixedValue8(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_MIXED_8, value).commit();
    }

    public void setOptionalValue3(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_OPTIONAL_3, value).commit();
    }

    public void setOptionalValue4(String value) {
        if (TextUtils.isEmpty(value)) value = "";
        prefs.edit().putString(KEY_OPTIONAL_4, value).commit();
    }

    public void setRawValue2(String value) {
        prefs.edit().putString(KEY_RAW_2, value).commit();
    }

    /**
     * All four values go in one commit, so they are stored together or not at all.
     */
    public void saveRecord(long longValue, String stringValue, int intValue, String secondStringValue) {
        prefs.edit()
                .putLong(KEY_RECORD_LONG, longValue)
                .putString(KEY_RECORD_STRING, stringValue)
                .putInt(KEY_RECORD_INT, intValue)
                .putString(KEY_RECORD_SECOND_STRING, secondStringValue)
                .commit();
    }

    public void setIntValue(int value) {
        prefs.edit()
                .putInt(KEY_INT_VALUE, value)
                .commit();
    }

    public void setRawValue3(String value) {
        prefs.edit().putString(KEY_RAW_3, value).commit();
    }

    /**
     * Returns "" when unset, the same value setStringValue4 stores for empty input.
     */
    public String getStringValue4() {
        return prefs.getString(KEY_STRING_4, "");
    }

    /**
     * value5 is stored as an int. value9 is written under KEY_STRING_7, which saveStringValues
     * also writes as value7, so whichever call commits last wins.
     */
    public void saveMixedValues(String value1, String value2, String value3, String value4, int value5, String value6, String value7, String value8, String value9, String value10, String value11) {
        prefs.edit()
                .putString(KEY_MIXED_1, value1)
                .putString(KEY_MIXED_2, value2)
                .putString(KEY_MIXED_3, value3)
                .putString(KEY_MIXED_4, value4)
                .putInt(KEY_MIXED_5, value5)
                .putString(KEY_MIXED_6, value6)
                .putString(KEY_MIXED_7, value7)
                .putString(KEY_MIXED_8, value8)
                .putString(KEY_STRING_7, value9)
                .putString(KEY_MIXED_10, value10)
                .putString(KEY_MIXED_11, value11)
                .commit();
    }

    public void saveStringValues(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11) {
        prefs.edit()
                .putString(KEY_STRING_1, value1)
                .putString(KEY_STRING_2, value2)
                .putString(KEY_STRING_3, value3)
                .putString(KEY_STRING_4, value4)
                .putString(KEY_STRING_5, value5)
                .putString(KEY_STRING_6, value6)
                .putString(KEY_STRING_7, value7)
                .putString(KEY_STRING_8, value8)
                .putString(KEY_STRING_9, value9)
                .putString(KEY_STRING_10, value10)
                .putString(KEY_STRING_11, value11)
                .commit();
    }

    public void setPrivacyAgreed(Context context,boolean privacyAgreed) {
    }
}
