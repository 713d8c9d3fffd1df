package cn.drarara.nfc.ecard.fzinfolk.util.task;

/** The card schemes a school may run; the launch extra KEY_PARAM_ECARDCODE names one. */
public enum EcardCodeEnum {
    ECODE_CAP_T("CAP_T"),
    ECODE_DATALOOK("DATALOOK"),
    ECODE_SUPWISDOM("SUPWISDOM");

    private final String code;

    EcardCodeEnum(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
