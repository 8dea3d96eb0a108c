/*
 * Around-advice that runs for every method annotated with ShowLock. It decides whether the method
 * body runs now, runs later from a dialog, or is replaced by navigation to the pattern-lock route.
 * The choice depends on the show_lock flag in the Bundle argument and on whether a "lock" value is
 * stored in preferences. The advice always returns null, so the annotated method's own return
 * value never reaches its caller.
 */
package com.alleno.dtrmyy_public.aspectj;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alleno.dialog.CustomDialog;
import com.alleno.txutils.router.RouterUtils;
import com.alleno.txutils.util.SpUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class ShowLockAspect {
    @Pointcut("execution(@com.alleno.dtrmyy_public.aspectj.ShowLock * *(..))") //方法切入点
    public void interceptAnnotationBehavior() {
    }

    @Around("interceptAnnotationBehavior()")
    public Object interceptBehavior(ProceedingJoinPoint point) throws Throwable {
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        // 获取 url 和 参数类型
        String url = methodSignature.getMethod().getAnnotation(ShowLock.class).target();
        ShowLock.ParamType type = methodSignature.getMethod().getAnnotation(ShowLock.class).type();
        Bundle activityBundle = new Bundle();
        // 获取 参数
        Object[] args = point.getArgs();
        // Only with type BUNDLE and at least two arguments is args[1] used, and it must then be a
        // Bundle. Otherwise the fresh empty Bundle stays in place, show_lock reads false, and the
        // method proceeds directly.
        if (args.length > 1 && type == ShowLock.ParamType.BUNDLE) {
            activityBundle = (Bundle) args[1];
            activityBundle.putString("target_url", url);
        }

        // 获取 context
        final Context context = (Context) args[0];
        String pattern_lock = (String) SpUtils.get(context, "lock", "");
        // 只记录是否已设置手势密码，不输出其内容
        Log.d("lock", TextUtils.isEmpty(pattern_lock) ? "pattern lock not set" : "pattern lock set");

        // getBoolean yields false when the key is absent, so only a Bundle that explicitly sets
        // show_lock to true takes the lock path.
        if (activityBundle.getBoolean("show_lock")) {// 需要手势密码
            if (TextUtils.isEmpty(pattern_lock)) {  //没有保存手势密码
                new CustomDialog(context).setContentText("是否需要设置手势密码?").setTitleText("提示").setContentGravity("center").setConfirmButton("去设置", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                        //  设置 手势 密码
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_setting", true);
                        RouterUtils.navigateWithBundle("/wx8d35f6fa85988201/setting/pattern_lock", bundle);
                    }
                }).setCancelButton("暂不需要", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                        // 正    常   跳转
                        try {
                            // This proceed runs later, from the dialog callback, after the advice
                            // has already returned null. Any throwable is printed rather than
                            // passed to the original caller.
                            point.proceed();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                }).showDialogCancelable(true);
                // The method body does not run yet; it runs only if the user picks the cancel
                // button.
                return null;
            } else {
                // The forwarded Bundle is the caller's own, now also carrying target_url taken
                // from the annotation.
                RouterUtils.navigateWithBundle("/wx8d35f6fa85988201/setting/pattern_lock", activityBundle);
                return null;
            }
        } else { // 不需要手势密码
            // 正  常  跳转
            point.proceed();

        }
        // The result of proceed is discarded; callers of the annotated method always receive null.
        return null;


    }
}
