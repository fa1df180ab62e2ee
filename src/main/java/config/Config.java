package config;

/**
 * 支付配置
 */
public class Config {

    /** 未安装支付宝、无法支付时，上报订单号的地址 */
    public static final String NO_ALI_CALLBACK = "http://pay.example/no_ali_callback";
}
