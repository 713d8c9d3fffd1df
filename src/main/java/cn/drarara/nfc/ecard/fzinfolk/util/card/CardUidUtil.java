package cn.drarara.nfc.ecard.fzinfolk.util.card;

/** The card's application serial number (ASN) from its UID: the UID hex, left-padded to 16 digits. */
public class CardUidUtil {

    public static String toAsn(String cardUid) {
        StringBuilder asn = new StringBuilder(cardUid == null ? "" : cardUid);
        while (asn.length() < 16) {
            asn.insert(0, '0');
        }
        return asn.toString();
    }
}
