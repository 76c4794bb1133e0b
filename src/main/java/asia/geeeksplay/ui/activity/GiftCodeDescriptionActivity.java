/*
 * Shows one campaign gift code passed in the intent: its description and usage steps rendered from
 * HTML, its expiry date and a contact email, under a toolbar with a close icon. Tapping the
 * contact row opens a mail action addressed to the code's contact. When that contact is empty, it
 * uses the email_address string resource instead.
 */
package asia.geeeksplay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.CampaignGiftCode;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

public class GiftCodeDescriptionActivity extends BaseSettingActivity {

    public static final String EXTRA_GIFT_CODE = "extra_gift_code";

    @Bind(R.id.text_description_code)
    TextViewFont mTxtDescriptionCode;
    @Bind(R.id.text_how_to)
    TextViewFont mTxtHowTo;
    @Bind(R.id.text_date_code)
    TextViewFont mTxtDateCode;
    @Bind(R.id.layout_contact)
    RelativeLayout mLayoutContact;
    @Bind(R.id.text_contact_email)
    TextViewFont mTxtContactEmail;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private CampaignGiftCode mCampaignGiftCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_gift_code);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow drawable with a close icon.
        mToolbar.setNavigationIcon(R.drawable.ic_close_black);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_GIFT_CODE)) {
                mCampaignGiftCode = (CampaignGiftCode) bundle.getSerializable(EXTRA_GIFT_CODE);
            }
            mTxtContactEmail.setText(mCampaignGiftCode.getContact());
            // Description and how-to text go through Html.fromHtml, while the expiration date is
            // shown as the raw string.
            mTxtDescriptionCode.setText(Html.fromHtml(mCampaignGiftCode.getGiftCode().getDescription()));
            mTxtDateCode.setText(mCampaignGiftCode.getGiftCode().getExpirationDate());
            mTxtHowTo.setText(Html.fromHtml(mCampaignGiftCode.getGiftCode().getHowto()));

        }

        mLayoutContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null and "" alike, so both fall back to the
                // email_address resource.
                if (!TextUtils.isEmpty(mCampaignGiftCode.getContact())) {
                    // Both branches pass the same two empty strings; only the last argument, the
                    // address, differs.
                    AppUtil.openSendMailAction(GiftCodeDescriptionActivity.this, "", "", mCampaignGiftCode.getContact());
                } else {
                    AppUtil.openSendMailAction(GiftCodeDescriptionActivity.this, "", "", getResources().getString(R.string.email_address));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }
}
