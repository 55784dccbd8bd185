// Stand-in for Acp's permission helper: asks Android for the permissions not yet held and answers from the user's answer.
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private final Context mContext;

    private Acp(Context context) {
        mContext = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    // 全部已授权回调onGranted，否则向系统申请未授权的，按用户的选择回调
    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // mContext must be a FragmentActivity, because the request runs through a fragment added
        // to it; the library takes any Context and shows no rationale or denied dialog here
        // either.
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = missing;
        fragment.mListener = listener;
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    // 无界面的Fragment，接收系统返回的申请结果
    public static class RequestFragment extends Fragment {
        List<String> mPermissions;
        AcpListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // 界面重建后监听已不在
            if (mListener == null) {
                return;
            }
            // 用户取消时结果为空，全部算作拒绝
            List<String> denied = new ArrayList<>(mPermissions);
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    denied.remove(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                mListener.onGranted();
            } else {
                mListener.onDenied(denied);
            }
        }
    }
}
