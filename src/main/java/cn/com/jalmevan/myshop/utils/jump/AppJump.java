package cn.com.jalmevan.myshop.utils.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * App内跳转 的处理方法标记
 * <p>
 * Marks a handler of {@link AppJumpUtils} with the jump type it serves (a value of
 * {@link IAppJumpType}); AppJumpUtils finds the handlers by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppJump {

    /**
     * The jump type, one of {@link IAppJumpType}.
     */
    String value();
}
