package cn.drarara.nfc.ecard.fzinfolk.util.network.base.response;

/** Result codes of the claim server and the card steps. */
public interface IResponse {

    Integer RESULT_SUCCESS = 100;
}
