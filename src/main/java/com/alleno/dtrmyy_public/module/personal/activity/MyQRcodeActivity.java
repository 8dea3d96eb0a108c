/*
 * Shows the current user's card: avatar, name with a gender icon, department, level and a QR code.
 * loadData reads the user from SessionManager, renders the QR image from buildQRContent, then
 * fills the views. The QR bitmap is kept in qrBitmap so that onDestroy can recycle it. The QR
 * content is a JSON map of the user's id, avatar, name, level and department, passed through
 * DesUtil.encryptDefault.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.dtrmyy_public.utils.ImageView.ImageLoader;
import com.alleno.dtrmyy_public.utils.QrCodeUtils;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.DesUtil;
import com.alleno.txutils.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class MyQRcodeActivity extends BaseTitleActivity {
	
    @Bind(R.id.iv_zxing_avatar)
    ImageView ivZxingAvatar;
    @Bind(R.id.tv_zxing_username)
    TextView tvZxingUsername;
    @Bind(R.id.tv_zxing_dept_name)
    TextView tvZxingDeptName;
    @Bind(R.id.tv_zxing_doc_level)
    TextView tvZxingDocLevel;
    @Bind(R.id.iv_zxing_image)
    ImageView ivZxingImage;
    
    private User user;
	Bitmap qrBitmap;//二维码图片

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {
    	user = SessionManager.getUser(User.class);
    	
    	// showQrCode reads user, so user must be set on the line above before it runs.
    	showQrCode();
    	
		Object url = user.getAvatar();
		// With no avatar URL, a local placeholder resource is loaded instead: gender 0 gets
		// ic_female, and any other value gets ic_male.
		if(url == null){
			if (user.getGender() == 0) {
				url = R.mipmap.ic_female;
			} else {
				url = R.mipmap.ic_male;
			}
		}
		ImageLoader.getInstance().loadDefault(this,ivZxingAvatar, url);
    	tvZxingUsername.setText(user.getName());
        tvZxingDeptName.setText(user.getDept_name());
        tvZxingDocLevel.setText(user.getDocLevel());
        Drawable drawable =  getResources().getDrawable(user.getGender() == 0 ? R.mipmap.sex_woman : R.mipmap.sex_man);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvZxingUsername.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText("我的二维码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	
	private void showQrCode() {
		Logger.log("+++++"+buildQRContent());
		// Builds a 600 by 600 pixel bitmap using color #333333.
		qrBitmap = QrCodeUtils.createQrCode(buildQRContent(), 600, 600, null, Color.parseColor("#333333"));
		ivZxingImage.setImageBitmap(qrBitmap);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//回收二维码bitmap
		if(qrBitmap!=null&&!qrBitmap.isRecycled()){
			qrBitmap.recycle();
			qrBitmap = null;
		}
	}
	
	// 构建二维码内容
	private String buildQRContent() {
		// HashMap keeps no key order, so the order of fields in the JSON is not fixed.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", user.getId());
		params.put("avatar", user.getAvatar());
		params.put("name", user.getName());
		params.put("title", user.getDocLevel());
		params.put("dept_name", user.getDept_name());
		Logger.log("----"+JsonUtils.toJson(params));
		return DesUtil.encryptDefault(JsonUtils.toJson(params));
	}
	
}
