package com.dorrino.b2b.persistence;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dorrino.b2b.MyApplication;
import com.dorrino.b2b.model.SubscriptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's subscription as Google Play Billing reports it. fetchData asks Play for the user's
 * subscription purchases; only a purchased subscription enables the paid features. Until an
 * answer arrives, and whenever billing cannot be reached, the user is not subscribed.
 */
public final class SubscriptionPersistence {

    private static final String STATUS_ACTIVE = "SUBSCRIPTION_ACTIVE";

    public interface SubscriptionInitialiseListener {
        /** Called once a fetch ends; false when billing could not be asked. */
        void initialiseComplete(boolean result);
    }

    public static volatile boolean subscriptionEnabled;
    /** The product id of the subscribed plan, as the Play subscriptions page takes it ("sku"). */
    public static volatile String subscriptionType = "";
    public static volatile long subscriptionExpiryTimeInMillis;
    public static volatile SubscriptionModel currentSubscriptionModel = new SubscriptionModel();

    private static final List<SubscriptionInitialiseListener> listeners = new ArrayList<>();

    private SubscriptionPersistence() {
    }

    private static final SubscriptionPersistence INSTANCE = new SubscriptionPersistence();

    /** The one instance (as SessionManager.createDefault hands out its own); all its state is static. */
    public static SubscriptionPersistence createDefault() {
        return INSTANCE;
    }

    public static boolean getSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public static String getSubscriptionType() {
        return subscriptionType;
    }

    public static SubscriptionModel getCurrentSubscriptionModel() {
        return currentSubscriptionModel;
    }

    /** The model known before the next fetch replaces it. */
    public static SubscriptionModel previousSubscriptionModel() {
        return currentSubscriptionModel;
    }

    /** The status of the current model, e.g. "SUBSCRIPTION_ON_HOLD" or "SUBSCRIPTION_EXPIRED". */
    public static String getSubscriptionState() {
        return currentSubscriptionModel.getStatus();
    }

    public static void fetchData() {
        fetchData(null);
    }

    /** Asks Play for the user's subscriptions; the listener, and every one still waiting, hears the end. */
    public static void fetchData(SubscriptionInitialiseListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        BillingClient client = BillingClient.newBuilder(MyApplication.getAppContext())
                .enablePendingPurchases()
                .setListener((result, purchases) -> {
                })
                .build();
        client.startConnection(new BillingClientStateListener() {
            private boolean done;

            @Override
            public void onBillingSetupFinished(BillingResult setupResult) {
                if (setupResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    finish(false);
                    return;
                }
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
                client.queryPurchasesAsync(params, (result, purchases) -> {
                    boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                    if (ok) {
                        update(purchases);
                    }
                    finish(ok);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                finish(false);
            }

            private synchronized void finish(boolean result) {
                if (done) {
                    return;
                }
                done = true;
                client.endConnection();
                notifyListeners(result);
            }
        });
    }

    public static void removeAllSubscriptionInitialiseListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /** Forgets the subscription of the user who logged out. */
    public static void onLogout() {
        removeAllSubscriptionInitialiseListeners();
        apply(new SubscriptionModel());
    }

    private static void update(List<Purchase> purchases) {
        SubscriptionModel model = new SubscriptionModel();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.getProducts().isEmpty()) {
                model.setStatus(STATUS_ACTIVE);
                model.setPlan(purchase.getProducts().get(0));
                model.setStartTime(purchase.getPurchaseTime());
                break;
            }
        }
        apply(model);
    }

    private static void apply(SubscriptionModel model) {
        currentSubscriptionModel = model;
        subscriptionEnabled = STATUS_ACTIVE.equals(model.getStatus());
        subscriptionType = subscriptionEnabled ? model.getPlan() : "";
        subscriptionExpiryTimeInMillis = model.getExpiryTime();
    }

    private static void notifyListeners(boolean result) {
        List<SubscriptionInitialiseListener> waiting;
        synchronized (listeners) {
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (SubscriptionInitialiseListener listener : waiting) {
            listener.initialiseComplete(result);
        }
    }

    /** Starts a fetch whose end both listeners hear: the one already waiting and the one this call brings. */
    public static void dispatchInitialise(SubscriptionInitialiseListener waiting, SubscriptionInitialiseListener listener) {
        synchronized (listeners) {
            if (waiting != null && !listeners.contains(waiting)) {
                listeners.add(waiting);
            }
        }
        fetchData(listener);
    }
}
