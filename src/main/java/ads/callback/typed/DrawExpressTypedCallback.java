package ads.callback.typed;

/**
 * A network factory's DrawExpress load result to the loader.
 */
public interface DrawExpressTypedCallback {
}
