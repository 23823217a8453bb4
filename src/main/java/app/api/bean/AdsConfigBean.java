/*
 * Holds a configuration as a tree of mutable value objects. The outer bean carries a list of
 * AdConfigBean entries, two interval strings, an auditor list, audit and ignore strings, and one
 * RegionConfigBean. Each AdConfigBean adds appid, appkey and platform_type strings plus nine
 * nested beans. Each nested bean holds id and type strings, and four of them also hold a v string.
 * Every value is stored as given, through a public field or its setter, with no parsing, defaults
 * or checks, so callers must handle null anywhere in the tree. The toString methods nest, so
 * printing the outer bean prints the whole tree.
 */
package app.api.bean;

import java.util.List;

public final class AdsConfigBean {

    /**
     * Stays null until set. getAdConfig hands back this same list object, so changes made through
     * the returned list show up in the bean and in its toString.
     */
    public List<AdConfigBean> adConfig;
    /**
     * Kept as raw text. Nothing here turns it into a number or checks its format, so any parsing,
     * and handling of a failed parse, belongs to whoever reads the value.
     */
    public String timeInterval_out;
    /**
     * Replaced as a whole by setAuditor. The bean never copies or filters the list, so duplicates
     * and null entries stay exactly as supplied.
     */
    public List<String> auditor;
    /**
     * A free-form string with no allowed-value check, so comparisons against expected values are
     * left to callers.
     */
    public String auditStatus;
    /**
     * Stored as a String rather than a boolean, so callers decide how to interpret it, including
     * the null and empty cases.
     */
    public String ignore;
    /**
     * Paired by name with timeInterval_out, but the two are independent raw strings and nothing
     * ties one to the other.
     */
    public String timeInterval_in;
    /**
     * A single nested object rather than a list. It is null when never set, so calls such as
     * getRegionConfig().getAppIn() need a null check first.
     */
    public RegionConfigBean regionConfig;

    public List<AdConfigBean> getAdConfig() {
        return adConfig;
    }

    /**
     * Swaps the stored reference without copying, so later changes to the caller's list also
     * change this bean.
     */
    public void setAuditor(List<String> auditor) {
        this.auditor = auditor;
    }

    public List<String> getAuditor() {
        return auditor;
    }

    public void setTimeInterval_out(String timeInterval_out) {
        this.timeInterval_out = timeInterval_out;
    }

    public RegionConfigBean getRegionConfig() {
        return regionConfig;
    }

    public String getTimeInterval_in() {
        return timeInterval_in;
    }

    public String getTimeInterval_out() {
        return timeInterval_out;
    }

    @Override
    public String toString() {
        // Strings are printed inside single quotes, while lists and nested beans use their own
        // toString. A null String prints as 'null', the same as the text null, so log output
        // cannot tell the two apart.
        return "AdsConfigBean{" +
                "adConfig=" + adConfig +
                ", timeInterval_out='" + timeInterval_out + '\'' +
                ", auditor=" + auditor +
                ", auditStatus='" + auditStatus + '\'' +
                ", ignore='" + ignore + '\'' +
                ", timeInterval_in='" + timeInterval_in + '\'' +
                ", regionConfig=" + regionConfig +
                '}';
    }

    /**
     * Replaces the list reference outright. The previous list is dropped, not merged, and passing
     * null clears it.
     */
    public void setAdConfig(List<AdConfigBean> adConfig) {
        this.adConfig = adConfig;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setTimeInterval_in(String timeInterval_in) {
        this.timeInterval_in = timeInterval_in;
    }

    public String getIgnore() {
        return ignore;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setIgnore(String ignore) {
        this.ignore = ignore;
    }

    public void setRegionConfig(RegionConfigBean regionConfig) {
        this.regionConfig = regionConfig;
    }

    /**
     * One entry of the adConfig list. Any of its nine nested beans may be null independently of
     * the others, since nothing requires a full set.
     */
    public static class AdConfigBean {

        /**
         * Fields use underscores while the accessors use camel case, as in getAppFinish and
         * setPlatformType. Code that reads the public field and code that calls the accessor see
         * the same value under different names, so a rename must keep both sides in step.
         */
        public AppFinishBean app_finish;
        /**
         * A plain string, not an enum, so any value is accepted and stored.
         */
        public String platform_type;
        public Native2Bean native_2;
        public AppInTimerBean app_in_timer;
        public Native3Bean native_3;
        /**
         * appid and appkey are separate strings, and no link between them is enforced.
         */
        public String appid;
        public Native1Bean native_1;
        public BackKeyBean back_key;
        public TaskFinishBean task_finish;
        public String appkey;
        public SplashBean splash;
        public WaterFullBean water_full;

        /**
         * Returns the stored nested object itself, so setting its fields through the returned
         * reference changes this entry.
         */
        public AppFinishBean getAppFinish() {
            return app_finish;
        }

        public AppInTimerBean getAppInTimer() {
            return app_in_timer;
        }

        public void setPlatformType(String platform_type) {
            this.platform_type = platform_type;
        }

        public String getAppkey() {
            return appkey;
        }

        public BackKeyBean getBackKey() {
            return back_key;
        }

        public Native1Bean getNative1() {
            return native_1;
        }

        public Native2Bean getNative2() {
            return native_2;
        }

        public Native3Bean getNative3() {
            return native_3;
        }

        public String getPlatformType() {
            return platform_type;
        }

        public SplashBean getSplash() {
            return splash;
        }

        public TaskFinishBean getTaskFinish() {
            return task_finish;
        }

        public WaterFullBean getWaterFull() {
            return water_full;
        }

        @Override
        public String toString() {
            // Prints all twelve fields in declaration order. Each child bean's own toString output
            // is nested in, and null is printed for a missing child.
            return "AdConfigBean{" +
                    "app_finish=" + app_finish +
                    ", platform_type='" + platform_type + '\'' +
                    ", native_2=" + native_2 +
                    ", app_in_timer=" + app_in_timer +
                    ", native_3=" + native_3 +
                    ", appid='" + appid + '\'' +
                    ", native_1=" + native_1 +
                    ", back_key=" + back_key +
                    ", task_finish=" + task_finish +
                    ", appkey='" + appkey + '\'' +
                    ", splash=" + splash +
                    ", water_full=" + water_full +
                    '}';
        }

        public void setAppFinish(AppFinishBean app_finish) {
            this.app_finish = app_finish;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getAppid() {
            return appid;
        }

        public void setNative2(Native2Bean native_2) {
            this.native_2 = native_2;
        }

        public void setAppInTimer(AppInTimerBean app_in_timer) {
            this.app_in_timer = app_in_timer;
        }

        public void setNative3(Native3Bean native_3) {
            this.native_3 = native_3;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setNative1(Native1Bean native_1) {
            this.native_1 = native_1;
        }

        public void setBackKey(BackKeyBean back_key) {
            this.back_key = back_key;
        }

        public void setTaskFinish(TaskFinishBean task_finish) {
            this.task_finish = task_finish;
        }

        public void setSplash(SplashBean splash) {
            this.splash = splash;
        }

        public void setWaterFull(WaterFullBean water_full) {
            this.water_full = water_full;
        }

        /**
         * Holds id, type and v. AppInTimerBean, BackKeyBean and TaskFinishBean have the same three
         * fields but are separate classes, so one cannot be assigned where another is expected.
         */
        public static class AppFinishBean {

            public String id;
            public String type;
            /**
             * A third string beside id and type. It appears on only four of the nested classes
             * and, like the rest, is stored unparsed.
             */
            public String v;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getV() {
                return v;
            }

            @Override
            public String toString() {
                // With id set to 7 and the other fields unset, this yields AppFinishBean{id='7',
                // type='null', v='null'}.
                return "AppFinishBean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        ", v='" + v + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setV(String v) {
                this.v = v;
            }
        }

        /**
         * A two-field holder of id and type. Native1Bean, Native3Bean, SplashBean and
         * WaterFullBean share this shape without sharing a type, so a change to one class does not
         * carry over to the others.
         */
        public static class Native2Bean {

            public String id;
            public String type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            @Override
            public String toString() {
                return "Native2Bean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Same fields and methods as AppFinishBean. Only the class name and the label printed by
         * toString differ.
         */
        public static class AppInTimerBean {

            public String id;
            public String type;
            public String v;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getV() {
                return v;
            }

            @Override
            public String toString() {
                // The leading label is the only thing that tells this output apart from the other
                // three-field beans.
                return "AppInTimerBean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        ", v='" + v + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setV(String v) {
                this.v = v;
            }
        }

        /**
         * Same shape as Native2Bean. The number in the class name is not stored or checked
         * anywhere in this code.
         */
        public static class Native3Bean {

            public String id;
            public String type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            @Override
            public String toString() {
                return "Native3Bean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Another id and type holder. Its getter and setter names map to native_1 in AdConfigBean.
         */
        public static class Native1Bean {

            public String id;
            public String type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            @Override
            public String toString() {
                return "Native1Bean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Three-string holder matching AppFinishBean. There is no shared base class, so logic
         * written for one must be repeated for each.
         */
        public static class BackKeyBean {

            public String id;
            public String type;
            public String v;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getV() {
                return v;
            }

            @Override
            public String toString() {
                return "BackKeyBean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        ", v='" + v + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setV(String v) {
                this.v = v;
            }
        }

        /**
         * Same three fields as AppFinishBean, stored without validation.
         */
        public static class TaskFinishBean {

            public String id;
            public String type;
            public String v;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getV() {
                return v;
            }

            @Override
            public String toString() {
                return "TaskFinishBean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        ", v='" + v + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setV(String v) {
                this.v = v;
            }
        }

        /**
         * Two-string holder like Native2Bean. Its id and type are set separately, so either may be
         * null while the other is filled.
         */
        public static class SplashBean {

            public String id;
            public String type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            @Override
            public String toString() {
                return "SplashBean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Two-string holder. Its getter and setter in AdConfigBean are getWaterFull and
         * setWaterFull, over the field water_full.
         */
        public static class WaterFullBean {

            public String id;
            public String type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            @Override
            public String toString() {
                return "WaterFullBean{" +
                        "id='" + id + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Four independent strings read through camel-case accessors. Like the other beans it applies
     * no defaults, so a value that was never set stays null.
     */
    public static class RegionConfigBean {

        public String app_out;
        public String app_in;
        public String keep_alive;
        public String lock_screen;

        public String getAppIn() {
            return app_in;
        }

        public String getAppOut() {
            return app_out;
        }

        public String getKeepAlive() {
            return keep_alive;
        }

        public String getLockScreen() {
            return lock_screen;
        }

        @Override
        public String toString() {
            // With only app_in set to 1, the output reads RegionConfigBean{app_out='null',
            // app_in='1', keep_alive='null', lock_screen='null'}.
            return "RegionConfigBean{" +
                    "app_out='" + app_out + '\'' +
                    ", app_in='" + app_in + '\'' +
                    ", keep_alive='" + keep_alive + '\'' +
                    ", lock_screen='" + lock_screen + '\'' +
                    '}';
        }

        public void setAppIn(String app_in) {
            this.app_in = app_in;
        }

        public void setAppOut(String app_out) {
            this.app_out = app_out;
        }

        public void setKeepAlive(String keep_alive) {
            this.keep_alive = keep_alive;
        }

        public void setLockScreen(String lock_screen) {
            this.lock_screen = lock_screen;
        }
    }
}
