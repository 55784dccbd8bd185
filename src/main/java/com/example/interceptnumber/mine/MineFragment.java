/*
 * Builds the "mine" tab view and handles its taps. initView inflates fragment_mine, binds six
 * views, keeps the Unbinder and wires four of them to onClick. onClick opens the more screen, a
 * customer-service URL, the FAQ screen, or starts an update check. onCheckUpdate sends the
 * platform and the current version code to ldg/checkUpdate. A code of 0 in the reply shows its
 * message as a toast; any other code passes the data to BottomDialogCenter. onDestroyView relies
 * on initView having run first, since it uses the stored unbinder.
 */
package com.example.interceptnumber.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.interceptnumber.R;
import com.example.interceptnumber.bean.CheckUpdateBean;
import com.example.interceptnumber.custom.AppUtil;
import com.example.interceptnumber.custom.MenuStyleTextView;
import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.custom.dialog.BottomDialogCenter;
import com.example.interceptnumber.custom.view.ProgressBaseFragment;

public class MineFragment extends ProgressBaseFragment implements View.OnClickListener {
    private Unbinder unbinder;

    @BindView(R.id.iv_exit_register)
    TextView tvMore;
    @BindView(R.id.mst_instruction_book)
    MenuStyleTextView mstInstructionBook;
    @BindView(R.id.mst_common_problem)
    MenuStyleTextView mstCommonProblem;
    @BindView(R.id.mst_mine_share)
    MenuStyleTextView mstMineShare;
    @BindView(R.id.mst_mine_service)
    MenuStyleTextView mstMineService;
    @BindView(R.id.tv_set_update)
    TextView tvSetUpdate;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_mine, null);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        // Only four of the six bound views get listeners here; mstInstructionBook and mstMineShare
        // have none.
        tvMore.setOnClickListener(this);
        mstMineService.setOnClickListener(this);
        mstCommonProblem.setOnClickListener(this);
        tvSetUpdate.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls every bound field; a second call would throw.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit_register:
                // The view bound as tvMore opens MineCustomerServiceActivity.
                enterActivity(MineCustomerServiceActivity.class);
                break;
            case R.id.mst_mine_service://客服
                // An ACTION_VIEW intent with an https URI lets the system pick an app that can
                // open the link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://work.weixin.qq.com/kfid/YOUR_KF_ID"));
                startActivity(intent);
                break;
            case R.id.mst_common_problem://常见问题
                enterActivity(CommonProblemActivity.class);
                break;
            case R.id.tv_set_update:
                onCheckUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * 最新版本
     */
    private void onCheckUpdate() {
        int versionCode = AppUtil.getVersionCode(mContext);
        // Turns the int into a string for the request, so version code 12 is sent as "12".
        String codeNumber = versionCode + "";
        // mapParam is inherited rather than created here, so these puts overwrite any earlier
        // values under the same keys.
        mapParam.put("plat", "A");
        mapParam.put("versionCode", codeNumber);
        requestGet("ldg/checkUpdate", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                CheckUpdateBean updateBean = JSON.parseObject(result, CheckUpdateBean.class);

                // Code 0 shows the server's msg and stops; every other code goes on to read data
                // and open the update dialog.
                int code = updateBean.getCode();
                if (code == 0) {
                    ToastUtil.showToast(mContext, updateBean.getMsg());
                    return;
                }
                CheckUpdateBean.DataBean data = updateBean.getData();
                new BottomDialogCenter().onSysUpdate(data);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
