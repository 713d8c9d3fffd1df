package stubcard;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.IBinder;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Stand-in for a campus card on the phone's NFC reader (a device): it answers what the reader sends,
 * as the NFC service would, and is handed to the app as the Tag of a discovered card. A CPU card
 * (ISO-DEP) keeps the root files (15: card number, 02: balance, 16: holder) and two e-purses, EC11
 * (main) and EC12 (subsidy), with load and purchase; a Supwisdom card has besides the application DF03
 * with its holder file (16: name at 0, outid at 66); an M1 card (MIFARE Classic 1K) keeps 64 blocks,
 * each sector readable and writable after key A.
 */
public final class StandInCard implements INfcTag {

    private static final int ISO_DEP = 3;
    private static final int NFC_A = 1;
    private static final int MIFARE_CLASSIC = 8;

    private final byte[] uid;
    private final boolean cpu;
    /** CPU card. */
    private byte[] cardNo;
    private byte[] holder = new byte[0x84 + 20];
    private byte[] df03;
    private final int[] purses = new int[2];
    private int selected = -1;
    private int pending;
    private int seq;
    /** M1 card. */
    private final byte[][] blocks = new byte[64][16];
    private final byte[][] keys = new byte[16][];
    private int authenticated = -1;

    private StandInCard(byte[] uid, boolean cpu) {
        this.uid = uid;
        this.cpu = cpu;
    }

    /** A CPU card: card number (20 hex digits), holder, outid and the two purses in fen. */
    public static StandInCard cpu(byte[] uid, String cardNo, String name, String outId, int main, int subsidy) {
        StandInCard card = new StandInCard(uid, true);
        card.cardNo = hex(cardNo);
        byte[] who = name.getBytes(Charset.forName("GBK"));
        System.arraycopy(who, 0, card.holder, 2, who.length);
        byte[] out = outId.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(out, 0, card.holder, 0x84, out.length);
        card.purses[0] = main;
        card.purses[1] = subsidy;
        return card;
    }

    /** A Supwisdom CPU card: a CPU card whose application DF03 keeps the holder's name and outid. */
    public static StandInCard supwisdom(byte[] uid, String cardNo, String name, String outId, int main) {
        StandInCard card = cpu(uid, cardNo, name, outId, main, 0);
        card.df03 = new byte[0x6F];
        byte[] who = name.getBytes(Charset.forName("GBK"));
        System.arraycopy(who, 0, card.df03, 0, who.length);
        byte[] out = outId.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(out, 0, card.df03, 66, out.length);
        return card;
    }

    /** An M1 card whose sector holds the given three data blocks behind key A. */
    public static StandInCard m1(byte[] uid, int sector, byte[] keyA, byte[] data) {
        StandInCard card = new StandInCard(uid, false);
        card.keys[sector] = keyA;
        for (int i = 0; i < 3; i++) {
            card.blocks[sector * 4 + i] = Arrays.copyOfRange(data, i * 16, i * 16 + 16);
        }
        return card;
    }

    /** The Tag Android hands to the app when this card is near the reader. */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) (cpu ? 0x20 : 0x08));
        nfcA.putByteArray("atqa", new byte[] {cpu ? (byte) 0x08 : 0x04, 0x00});
        Tag tag = cpu ? new Tag(uid, new int[] {NFC_A, ISO_DEP}, new Bundle[] {nfcA, new Bundle()}, 1, 0L, this)
                : new Tag(uid, new int[] {NFC_A, MIFARE_CLASSIC}, new Bundle[] {nfcA, new Bundle()}, 1, 0L, this);
        tag.setConnectedTechnology(cpu ? ISO_DEP : MIFARE_CLASSIC);
        return tag;
    }

    public int purse(int index) {
        return purses[index];
    }

    public byte[] block(int index) {
        return blocks[index].clone();
    }

    @Override
    public synchronized TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        byte[] answer = cpu ? apdu(data) : mifare(data);
        return answer == null ? new TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
                : new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer);
    }

    private byte[] apdu(byte[] c) {
        String head = String.format("%02X%02X", c[0], c[1]);
        switch (head) {
            case "00A4": {
                String fid = String.format("%02X%02X", c[5], c[6]);
                selected = fid.equals("EC11") ? 0 : fid.equals("EC12") ? 1 : fid.equals("3F00") ? -1
                        : fid.equals("DF03") && df03 != null ? -3 : -2;
                return selected == -2 ? sw(0x6A82) : sw(0x9000);
            }
            case "00B0": {
                byte[] file;
                switch (c[2] & 0x1F) {
                    case 0x15: file = new byte[30]; System.arraycopy(cardNo, 0, file, 10, cardNo.length); break;
                    case 0x02: file = ByteBuffer.allocate(12).putInt(1, purses[0] << 8).array(); break;
                    case 0x16: file = selected == -3 ? df03 : holder; break;
                    default: return sw(0x6A82);
                }
                int offset = c[3] & 0xFF;
                return ok(Arrays.copyOfRange(file, offset, offset + (c[4] & 0xFF)));
            }
            case "805C":
                return selected < 0 ? sw(0x6985) : ok(ByteBuffer.allocate(4).putInt(purses[selected]).array());
            case "8050":
                if (selected < 0) {
                    return sw(0x6985);
                }
                pending = ByteBuffer.wrap(c, 6, 4).getInt();
                if (c[2] == 0x00) {
                    return ok(ByteBuffer.allocate(16).putInt(purses[selected]).putShort((short) seq).put((byte) 1).put((byte) 0)
                            .putInt(0x12345678).putInt(0x0BADCAFE).array());
                }
                pending = -pending;
                return purses[selected] + pending < 0 ? sw(0x9401) : ok(ByteBuffer.allocate(15).putInt(purses[selected])
                        .putShort((short) seq).put(new byte[3]).put((byte) 1).put((byte) 0).putInt(0x12345678).array());
            case "8052":
            case "8054":
                if (selected < 0 || pending == 0 && c[1] != (byte) 0x54) {
                    return sw(0x6985);
                }
                purses[selected] += pending;
                pending = 0;
                seq++;
                return ok(ByteBuffer.allocate(c[1] == 0x52 ? 4 : 8).putInt(0x7AC00000 + seq).array());
            default:
                return sw(0x6D00);
        }
    }

    private byte[] mifare(byte[] c) {
        int block = c[1] & 0xFF;
        switch (c[0] & 0xFF) {
            case 0x60: {
                byte[] key = Arrays.copyOfRange(c, 6, 12);
                authenticated = Arrays.equals(key, keys[block / 4]) ? block / 4 : -1;
                return authenticated < 0 ? null : new byte[0];
            }
            case 0x30:
                return block / 4 == authenticated ? blocks[block].clone() : null;
            case 0xA0:
                if (block / 4 != authenticated) {
                    return null;
                }
                blocks[block] = Arrays.copyOfRange(c, 2, 18);
                return new byte[0];
            default:
                return null;
        }
    }

    private static byte[] ok(byte[] data) {
        byte[] answer = Arrays.copyOf(data, data.length + 2);
        answer[data.length] = (byte) 0x90;
        return answer;
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Override public int connect(int handle, int technology) { return 0; }
    @Override public int reconnect(int handle) { return 0; }
    @Override public int[] getTechList(int handle) { return null; }
    @Override public boolean isNdef(int handle) { return false; }
    @Override public boolean isPresent(int handle) { return true; }
    @Override public NdefMessage ndefRead(int handle) { return null; }
    @Override public int ndefWrite(int handle, NdefMessage msg) { return -1; }
    @Override public int ndefMakeReadOnly(int handle) { return -1; }
    @Override public boolean ndefIsWritable(int handle) { return false; }
    @Override public int formatNdef(int handle, byte[] key) { return -1; }
    @Override public Tag rediscover(int handle) { return null; }
    @Override public int setTimeout(int technology, int timeout) { return 0; }
    @Override public int getTimeout(int technology) { return 1000; }
    @Override public void resetTimeouts() { }
    @Override public boolean canMakeReadOnly(int ndefType) { return false; }
    @Override public int getMaxTransceiveLength(int technology) { return 261; }
    @Override public boolean getExtendedLengthApdusSupported() { return false; }
    @Override public boolean isTagUpToDate(long cookie) { return true; }
    @Override public IBinder asBinder() { return null; }
}
