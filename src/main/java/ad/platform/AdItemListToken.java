package ad.platform;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.model.AdRequest;

/**
 * Gson 类型标记：广告请求条目列表
 */
public final class AdItemListToken extends TypeToken<List<AdRequest.Item>> {
}
