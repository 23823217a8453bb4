package app.keepalive;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * getInstance is lazy and unsynchronised, so two threads can each create an instance.
 */
public class SimInfoManager {
    public static final String CHIP_KEY = "chip";
    public static SimInfoManager instance;

    public static SimInfoManager getInstance() {
        if (instance == null) {
            instance = new SimInfoManager();
        }
        return instance;
    }

    public TelephonyInfo getTelephonyInfo(Context context){
        return null;
    };


    public SimInfoManager withContext(Context context) {
        return this;
    }

    /**
     * Holds SIM data for at most two slots. Strings default to "", ids to -1, and states to 1,
     * which is TelephonyManager.SIM_STATE_ABSENT.
     */
    public static class TelephonyInfo {
        public String imeiSim1;
        public String imeiSim2;

        public String imsiSim1;
        public String imsiSim2;

        public int simState1;
        public int simState2;

        public int slotIdSim1;
        public int slotIdSim2;

        public int subIdSim1;
        public int subIdSim2;

        public String operatorSim1;
        public String operatorSim2;

        public String chip;

        public int defaultDataSlotId;


        public TelephonyInfo() {
            imeiSim1 = "";
            imeiSim2 = "";
            imsiSim1 = "";
            imsiSim2 = "";
            operatorSim1 = "";
            operatorSim2 = "";
            chip = "";

            simState1 = TelephonyManager.SIM_STATE_ABSENT;
            simState2 = TelephonyManager.SIM_STATE_ABSENT;

            slotIdSim1 = -1;
            slotIdSim2 = -1;
            subIdSim1 = -1;
            subIdSim2 = -1;

            defaultDataSlotId = -1;
        }


        public String getChip() {
            return chip;
        }

        /**
         * Both branches do the same thing, so the result depends only on getDefaultSlotId. While
         * slot ids are still -1, a default of -1 matches slot 1 and returns its value.
         */
        public String getDefaultOperator(Context context) {
            if (isBothSimReady()) {
                return getOperatorForSlot(getDefaultSlotId());
            } else {
                return getOperatorForSlot(getDefaultSlotId());
            }
        }

        public String getDefaultImsi(Context context) {
            if (isBothSimReady()) {
                return getImsiForSlot(getDefaultSlotId());
            } else {
                return getImsiForSlot(getDefaultSlotId());
            }
        }

        public String getImeiSim1() {
            return imeiSim1;
        }

        public String getImeiSim2() {
            return imeiSim2;
        }

        // 获取双卡模式
        public int getSimMode() {
            // Only SIM_STATE_READY (5) counts. A PIN-locked or PUK-locked SIM is counted as no
            // SIM. The result is 2, 1 or 0.
            if (simState1 == TelephonyManager.SIM_STATE_READY && simState2 == TelephonyManager.SIM_STATE_READY) {
                return 2; // 双卡模式
            } else if (simState1 == TelephonyManager.SIM_STATE_READY || simState2 == TelephonyManager.SIM_STATE_READY) {
                return 1; // 单卡模式
            } else {
                return 0; // 无SIM卡
            }
        }

        public int getSlotIdSim1() {
            return slotIdSim1;
        }

        public int getSlotIdSim2() {
            return slotIdSim2;
        }

        public int getSimState1() {
            return simState1;
        }

        public int getSimState2() {
            return simState2;
        }

        public int getSubIdSim1() {
            return subIdSim1;
        }

        public int getSubIdSim2() {
            return subIdSim2;
        }

        public String getImsiSim1() {
            return imsiSim1;
        }

        public String getImsiSim2() {
            return imsiSim2;
        }

        public String getOperatorSim1() {
            return operatorSim1;
        }

        public String getOperatorSim2() {
            return operatorSim2;
        }

        public int getDefaultDataSlotId() {
            return defaultDataSlotId;
        }


        public boolean isBothSimReady() {
            return simState1 == TelephonyManager.SIM_STATE_READY && simState2 == TelephonyManager.SIM_STATE_READY;
        }

        public String getDefaultSlotImei(Context context) {
            if (isBothSimReady()) { //双卡同时就绪
                return getImeiForSlot(getDefaultSlotId());
            } else {
                return getImeiForSlot(getDefaultSlotId());
            }
        }

        /**
         * Returns -1 when neither SIM is ready. With both ready it uses defaultDataSlotId, which
         * is -1 until set.
         */
        public int getDefaultSlotId() {
            if (getSimMode() == 1) { // 只有一张是就绪状态
                return simState1 == TelephonyManager.SIM_STATE_READY ? getSlotIdSim1() : getSlotIdSim2();
            } else if (isBothSimReady()) {
                //双卡同时就绪则使用默认卡即数据卡
                return getDefaultDataSlotId();
            } else {
                return -1; // 如果都不满足以上条件，则返回 -1
            }
        }

        /**
         * Slot 1 is checked first, so if both slots share an id, for example both still -1, slot
         * 1's value wins. No match returns "".
         */
        public String getImeiForSlot(int slot) { //手机卡槽ID
            if (slotIdSim1 == slot) return imeiSim1;
            if (slotIdSim2 == slot) return imeiSim2;
            return "";
        }

        public String getOperatorForSlot(int slot) {
            if (slotIdSim1 == slot) return operatorSim1;
            if (slotIdSim2 == slot) return operatorSim2;
            return "";
        }

        public String getImsiForSlot(int slot) {
            if (slotIdSim1 == slot) return imsiSim1;
            if (slotIdSim2 == slot) return imsiSim2;
            return "";
        }

        /**
         * Returns -1, not a valid subscription id, when neither slot matches.
         */
        public int getSubIdForSlot(int simSlotIndex) {
            if (this.slotIdSim1 == simSlotIndex) return this.subIdSim1;
            if (this.slotIdSim2 == simSlotIndex) return this.subIdSim2;
            return -1;
        }

        /**
         * Codes 1 to 5 follow TelephonyManager's SIM_STATE_ABSENT through SIM_STATE_READY.
         * Anything else gives "unknown stat".
         */
        public String getSimStateDescription(int state) { //手机卡状态
            StringBuilder stateString = new StringBuilder();
            switch (state) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    stateString.append("No card");
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    stateString.append("Lock status, user PIN code required to unlock");
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    stateString.append("Lock status, requires user's PUK code to unlock");
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    stateString.append("Lock status, need network PIN code to unlock");
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    stateString.append("ready state");
                    break;
                default:
                    stateString.append("unknown stat");
            }
            return stateString.toString();
        }

        public int getSlotByImsi(String imsi) {
            // An empty IMSI is rejected first. Otherwise it would match a slot whose IMSI was
            // never set and still holds "".
            if (TextUtils.isEmpty(imsi)) {
                return -1;
            }
            if (imsi.equals(imsiSim1)) {
                return slotIdSim1;
            }
            if (imsi.equals(imsiSim2)) {
                return slotIdSim2;
            }
            return -1;
        }

        public void setChip(String chip) {
            this.chip = chip;
        }

        public void setImeiSim1(String imeiSim1) {
            // A null argument is ignored and the previous value is kept.
            if (null != imeiSim1) this.imeiSim1 = imeiSim1;
        }

        public void setImeiSim2(String imeiSim2) {
            if (null != imeiSim2) this.imeiSim2 = imeiSim2;
        }

        public void setImsiSim1(String imsiSim1) {
            if (null != imsiSim1) this.imsiSim1 = imsiSim1;
        }

        public void setImsiSim2(String imsiSim2) {
            if (null != imsiSim2) this.imsiSim2 = imsiSim2;
        }

        public void setOperatorSim1(String operatorSim1) {
            if (null != operatorSim1) this.operatorSim1 = operatorSim1;
        }

        public void setOperatorSim2(String operatorSim2) {
            this.operatorSim2 = operatorSim2;
        }

        public void setSimState1(int simState1) {
            this.simState1 = simState1;
        }

        public void setSimState2(int simState2) {
            this.simState2 = simState2;
        }

        public void setSlotIdSim1(int slotIdSim1) {
            this.slotIdSim1 = slotIdSim1;
        }

        public void setSlotIdSim2(int slotIdSim2) {
            this.slotIdSim2 = slotIdSim2;
        }

        public void setSubIdSim1(int subIdSim1) {
            this.subIdSim1 = subIdSim1;
        }

        public void setSubIdSim2(int subIdSim2) {
            this.subIdSim2 = subIdSim2;
        }

        /**
         * Read only by getDefaultSlotId, and only when both SIMs are ready.
         */
        public void setDefaultDataSlotId(int slotId) {
            this.defaultDataSlotId = slotId;
        }

        @Override
        public String toString() {
            // Every field is printed exactly as stored, with no masking.
            return "TelephonyInfo{" +
                    "imeiSIM1='" + imeiSim1 + '\'' +
                    ", imeiSIM2='" + imeiSim2 + '\'' +
                    ", imsiSIM1='" + imsiSim1 + '\'' +
                    ", imsiSIM2='" + imsiSim2 + '\'' +
                    ", stateSIM1=" + simState1 +
                    ", stateSIM2=" + simState2 +
                    ", slotIdSIM1=" + slotIdSim1 +
                    ", slotIdSIM2=" + slotIdSim2 +
                    ", subIdSIM1=" + subIdSim1 +
                    ", subIdSIM2=" + subIdSim2 +
                    ", operatorSIM1='" + operatorSim1 + '\'' +
                    ", operatorSIM2='" + operatorSim2 + '\'' +
                    ", chip='" + chip + '\'' +
                    ", defaultDataSlotId=" + defaultDataSlotId +
                    '}';
        }
    }
}
