/*
 * Screen titled "更多" that lists four menu rows; three of them open a web page. onCreate binds the
 * rows and routes their clicks to onClick. For a navigating row, onClick writes a title and
 * urlAddress into one shared Bundle and then starts WebViewHtmlActivity with it through
 * enterActivity. Tapping tv_personal_information_list reaches a case with no statements.
 */
package com.example.interceptnumber.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.interceptnumber.R;
import com.example.interceptnumber.custom.MenuStyleTextView;
import com.example.interceptnumber.custom.view.BaseRecedeActivity;
import com.example.interceptnumber.custom.view.WebViewHtmlActivity;

/**
 * 更多
 */
public class MineCustomerServiceActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Reused across clicks; each navigating case sets both keys before enterActivity, so values
     * from an earlier click are overwritten.
     */
    private Bundle bundle;

    @BindView(R.id.tv_user_agreement)
    MenuStyleTextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    MenuStyleTextView tvPrivacyPolicy;
    @BindView(R.id.tv_personal_information_list)
    MenuStyleTextView tvPersonalInformationList;
    @BindView(R.id.tv_third_party_list)
    MenuStyleTextView tvThirdPartyList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Created before any listener is attached, so onClick never sees a null bundle.
        bundle = new Bundle();

        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvPersonalInformationList.setOnClickListener(this);
        tvThirdPartyList.setOnClickListener(this);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; an id with no case falls through the switch and nothing
        // happens.
        switch (view.getId()) {
            case R.id.tv_user_agreement://用户协议
                bundle.putString("title", "用户协议");
                bundle.putString("urlAddress", "https://web.host.example/ldg/ldg_agreement.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_privacy_policy://隐私政策
                bundle.putString("title", "隐私政策");
                bundle.putString("urlAddress", "https://web.host.example/ldg/ldg_policy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_personal_information_list://个人信息收集清单
                break;
            case R.id.tv_third_party_list://第三方信息共享清单
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("urlAddress", "https://web.host.example/ldg/ldg_dsfxxgxqd.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected String getAppBarTitle() {
        return "更多";
    }

    @Override
    protected String getAppBarRight() {
        return "";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
