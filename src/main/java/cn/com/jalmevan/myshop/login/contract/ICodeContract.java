package cn.com.jalmevan.myshop.login.contract;

/**
 * 获取短信验证码
 */
public interface ICodeContract {

    interface IView {

        /** 验证码请求已发出：开始倒计时 */
        void startCountDown();

        /** 验证码发送失败：停止倒计时，可重新获取 */
        void stopCountDown();
    }

    interface IPresenter {

        /**
         * 发送短信验证码
         *
         * @param phone 手机号
         * @param type  验证码类型（captcha_type），登录与钱包验证都是 301
         */
        void onGetCode(String phone, int type);
    }
}
