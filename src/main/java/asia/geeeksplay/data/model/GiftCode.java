package asia.geeeksplay.data.model;

import java.io.Serializable;

/**
 * The code of a gift campaign with its texts. Serializable, because it is nested in
 * CampaignGiftCode, which travels in an Intent. description and howto are HTML.
 */
public class GiftCode implements Serializable {
    private String code;
    private String description;
    private String howto;
    private String expiration_date;
    private String promo_image;
    private boolean is_expired;

    /**
     * Returns "" rather than null while no code is issued, so callers that wrap it in
     * String.valueOf see an empty text, not "null".
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public String getDescription() {
        return description;
    }

    public String getHowto() {
        return howto;
    }

    public String getExpirationDate() {
        return expiration_date;
    }

    /**
     * Never null: "" when the key is absent, since callers trim it.
     */
    public String getPromoImage() {
        return promo_image == null ? "" : promo_image;
    }

    public boolean isExpired() {
        return is_expired;
    }
}
