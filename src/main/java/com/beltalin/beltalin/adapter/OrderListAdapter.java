/*
 * Binds OrderEntity rows and uses each order's numeric status to choose which buttons show, their
 * labels and their click listeners. Row taps open detail screens. Button listeners call back into
 * deleteOrder, cancelOrder, confirmReceipt or requestReceiptPassword, which start async tasks or a
 * password popup. Those listeners keep the adapter and row position and later change orders by
 * that position, so the list must not be reordered while one is pending.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.fragment.Fragment_order_base;
import com.beltalin.beltalin.scene.ILoader;
import com.beltalin.beltalin.util.WindowManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private static final int STATUS_CANCELED = 0;
    private static final int STATUS_PAID = 20;
    private static final int STATUS_SHIPPED = 30;
    private static final int STATUS_WAIT_PAY = 11;
    private static final int STATUS_WAIT_REVIEW = 40;
    private static final int STATUS_WAIT_SHIP = 10;
    /**
     * deleteOrder fills this from shared preferences just before DeleteOrderTask reads it; it is
     * null until the first delete.
     */
    String userId;
    private LayoutInflater inflater;
    Context context;
    /**
     * May be null. Listeners that start activities for a result check it first, and the points pay
     * path uses its pay web view.
     */
    Fragment_order_base fragment;
    private Boolean editing = false;
    /**
     * Scratch list shared by every getView call. It holds only the goods of the row being bound
     * and is overwritten on the next call.
     */
    private List<OrderEntity.OrderGoods> goodsList = new ArrayList();
    private boolean loaded = false;
    /**
     * Built from the context in the constructor; both requestReceiptPassword overloads show their
     * password prompt through it.
     */
    private WindowManagerUtil passwordHelper;
    private List<String> selectedItems;
    /**
     * Package-visible so the click listeners and tasks can read and remove entries by position.
     */
    List<OrderEntity> orders;

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getOrder(position);
    }

    public OrderListAdapter(Context context, List<OrderEntity> orders, Fragment_order_base fragment) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.orders = orders;
        this.fragment = fragment;
        this.passwordHelper = new WindowManagerUtil(context);
    }

    /**
     * Only swaps the reference, so callers must call notifyDataSetChanged for the view to refresh.
     */
    public void setOrders(List<OrderEntity> newOrders) {
        this.orders = newOrders;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.orders.size();
    }

    public OrderEntity getOrder(int index) {
        return this.orders.get(index);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when rows are removed.
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View content;
        OrderViewHolder viewHolder;
        // A new row inflates item_goods_dingdan and caches its child views in an OrderViewHolder
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            content = this.inflater.inflate(R.layout.item_goods_dingdan, (ViewGroup) null);
            viewHolder = new OrderViewHolder();
            viewHolder.icon = (ImageView) content.findViewById(R.id.iv_item_icon);
            viewHolder.nameView = (TextView) content.findViewById(R.id.tv_item_name);
            viewHolder.statusView = (TextView) content.findViewById(R.id.tv_item_nopay);
            viewHolder.prizeView = (TextView) content.findViewById(R.id.tv_item_prize);
            viewHolder.numView = (TextView) content.findViewById(R.id.tv_item_num);
            viewHolder.payButton = (Button) content.findViewById(R.id.tv_pay);
            viewHolder.cancelButton = (Button) content.findViewById(R.id.tv_cancels);
            viewHolder.goodsCountView = (TextView) content.findViewById(R.id.tv_goods_xshu);
            viewHolder.deleteButton = (Button) content.findViewById(R.id.tv_delete);
            viewHolder.actionButton = (Button) content.findViewById(R.id.tv_wuliu);
            viewHolder.storeTypeView = (TextView) content.findViewById(R.id.tv_store_type);
            viewHolder.colorView = (TextView) content.findViewById(R.id.tv_color);
            viewHolder.feeView = (TextView) content.findViewById(R.id.tv_goods_fee);
            viewHolder.goodsContainer = (LinearLayout) content.findViewById(R.id.ll_dingdan_item);
            viewHolder.singleGoodsLayout = (RelativeLayout) content.findViewById(R.id.rl_dingdan_item);
            content.setTag(viewHolder);
        } else {
            content = convertView;
            viewHolder = (OrderViewHolder) convertView.getTag();
        }
        OrderEntity order = this.orders.get(position);
        // A recycled row may still hold image views from the previous order, so the container is
        // emptied before any are added.
        viewHolder.goodsContainer.removeAllViewsInLayout();
        this.goodsList.clear();
        this.goodsList.addAll(order.getOrderGoods());
        // Zero or one goods line uses the single-goods layout; two or more switch to the thumbnail
        // container. For example, three goods give three 300x300 px images with 10 px margins,
        // loaded by URL in list order.
        if (this.goodsList == null || this.goodsList.size() <= 1) {
            viewHolder.goodsContainer.setVisibility(View.GONE);
            viewHolder.singleGoodsLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.goodsContainer.setVisibility(View.VISIBLE);
            viewHolder.singleGoodsLayout.setVisibility(View.GONE);
            for (int i = 0; i < this.goodsList.size(); i++) {
                ImageView image = new ImageView(this.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, 300);
                params.setMargins(10, 10, 10, 10);
                image.setLayoutParams(params);
                viewHolder.goodsContainer.addView(image);
                DJKApplication.getImageLoader().displayImage(order.getOrderGoods().get(i).getGoods_image(), image, DJKApplication.getDisplayOptions());
            }
        }
        // The text fields describe the first goods line; the count text uses the size of the whole
        // goods list.
        if (order != null && order.getOrderGoods().size() > 0) {
            OrderEntity.OrderGoods curModel = order.getOrderGoods().get(0);
            viewHolder.nameView.setText(curModel.getGoods_name());
            viewHolder.numView.setText("共" + order.getOrderGoods().size() + "件商品");
            viewHolder.goodsCountView.setText("x" + curModel.getQuantity());
            // An Is_ziying value of "1" shows a fixed store label; any other value shows the
            // seller name.
            if (order.getIs_ziying().equals("1")) {
                viewHolder.storeTypeView.setText("示例自营");
            } else {
                viewHolder.storeTypeView.setText(order.getSeller_name());
            }
            viewHolder.colorView.setText(curModel.getSpecification());
            // If_jifen is parsed as an integer. A nonzero value shows that points figure in both
            // the fee and prize texts. Zero shows the goods price and the order's yueJine, each
            // parsed as a double and formatted.
            if (Integer.parseInt(curModel.getIf_jifen()) != 0) {
                viewHolder.feeView.setText(curModel.getIf_jifen() + "积分");
                viewHolder.prizeView.setText("积分兑换:" + curModel.getIf_jifen() + "积分");
            } else {
                viewHolder.feeView.setText("￥" + StringUtils.getDoubletoString(Double.parseDouble(curModel.getPrice())));
                viewHolder.prizeView.setText("实付款：￥" + StringUtils.getDoubletoString(Double.parseDouble(order.getYueJine())));
            }
            // A row tap on a coupon order opens the coupon detail screen; every other type uses
            // the general details listener.
            if (order.getType().equals("coupon")) {
                content.setOnClickListener(new CouponOrderClickListener(this, position));
            } else {
                content.setOnClickListener(new OrderDetailsClickListener(this, position));
            }
            DJKApplication.getImageDisplayer().load(this.context, viewHolder.icon, curModel.getGoods_image(), ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL);
            // Made visible here because status 20 hides it and a recycled row may keep that state.
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            String status = order.getStatus();
            // Each branch parses status again, and a non-numeric status throws
            // NumberFormatException. A status outside 0, 10, 20, 11, 30 and 40 matches no branch,
            // and the row's buttons stay as the recycled view had them.
            if (Integer.parseInt(status) == 0) {
                viewHolder.statusView.setText("取消订单");
                viewHolder.cancelButton.setVisibility(View.INVISIBLE);
                viewHolder.payButton.setVisibility(View.INVISIBLE);
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                viewHolder.actionButton.setTextColor(this.context.getResources().getColor(R.color.black));
                viewHolder.actionButton.setBackgroundResource(R.drawable.shape_no_color1);
                viewHolder.actionButton.setText("删除订单");
                viewHolder.actionButton.setOnClickListener(new DeleteOrderClickListener(this, position));
            } else if (Integer.parseInt(status) == 10) {
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                viewHolder.payButton.setVisibility(View.INVISIBLE);
                viewHolder.cancelButton.setVisibility(View.INVISIBLE);
                viewHolder.statusView.setText("待发货");
                viewHolder.actionButton.setText("取消订单");
                viewHolder.actionButton.setTextColor(this.context.getResources().getColor(R.color.black));
                viewHolder.actionButton.setBackgroundResource(R.drawable.shape_no_color1);
                viewHolder.actionButton.setOnClickListener(new CancelOrderDialogListener(this, order, position));
            } else if (Integer.parseInt(status) == 20) {
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                viewHolder.payButton.setVisibility(View.INVISIBLE);
                viewHolder.cancelButton.setVisibility(View.INVISIBLE);
                viewHolder.actionButton.setVisibility(View.INVISIBLE);
                viewHolder.statusView.setText("待发货");
            } else if (Integer.parseInt(status) == 11) {
                viewHolder.statusView.setText("待支付");
                viewHolder.cancelButton.setText("取消订单");
                if (Integer.parseInt(curModel.getIf_jifen()) != 0) {
                    viewHolder.actionButton.setText("兑换");
                } else {
                    viewHolder.actionButton.setText("付款");
                }
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                viewHolder.payButton.setVisibility(View.INVISIBLE);
                viewHolder.actionButton.setTextColor(this.context.getResources().getColor(R.color.White));
                viewHolder.actionButton.setBackgroundResource(R.drawable.shape_order);
                if (Integer.parseInt(curModel.getIf_jifen()) != 0) {
                    viewHolder.actionButton.setOnClickListener(new ReceiveGoodsClickListener(this, position, order));
                } else {
                    viewHolder.actionButton.setOnClickListener(new PayOrderClickListener(this, order));
                }
                viewHolder.cancelButton.setOnClickListener(new CancelOrderDialogListener2(this, order, position));
            } else if (Integer.parseInt(status) == 30) {
                viewHolder.statusView.setText("已发货");
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                viewHolder.payButton.setVisibility(View.INVISIBLE);
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setText("查看物流");
                viewHolder.actionButton.setText("确认收货");
                viewHolder.actionButton.setTextColor(this.context.getResources().getColor(R.color.Black));
                viewHolder.cancelButton.setOnClickListener(new TrackShipmentClickListener(this, position));
                viewHolder.actionButton.setOnClickListener(new CheckReceivePsdClickListener(this, order, position));
            } else if (Integer.parseInt(status) == 40) {
                viewHolder.statusView.setText("待评价");
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                if (order.getType().equals("coupon")) {
                    viewHolder.payButton.setVisibility(View.INVISIBLE);
                    viewHolder.cancelButton.setText("删除订单");
                    viewHolder.cancelButton.setOnClickListener(new DeleteOrderDialogListener(this, position));
                } else {
                    viewHolder.cancelButton.setText("查看物流");
                    viewHolder.payButton.setVisibility(View.VISIBLE);
                    viewHolder.payButton.setText("删除订单");
                    viewHolder.payButton.setOnClickListener(new DeleteGoodsClickListener(this, position));
                    viewHolder.cancelButton.setOnClickListener(new LogisticsClickListener(this, position));
                }
                viewHolder.actionButton.setText("评价");
                viewHolder.actionButton.setTextColor(this.context.getResources().getColor(R.color.White));
                viewHolder.actionButton.setBackgroundResource(R.drawable.shape_order);
                viewHolder.actionButton.setOnClickListener(new OrderDetailClickListener(this, position));
            }
        }
        return content;
    }

    /**
     * Shows the points-exchange password popup. On success, PointsPaySuccessListener pays this
     * order with payPwd, and consignee is handed on as that listener's userId.
     */
    final void requestReceiptPassword(int position, String consignee, String orderId, String payPwd) {
        this.passwordHelper.showCheckPsd("积分兑换", new PointsPaySuccessListener(this, consignee, orderId, payPwd, position));
    }

    /**
     * Shows the receipt-confirmation popup. The password entered goes to confirmReceipt through
     * ReceiptPasswordListener with the same orderId and position.
     */
    void requestReceiptPassword(String orderId, int position) {
        this.passwordHelper.showCheckPsd("确认收货", new ReceiptPasswordListener(this, orderId, position));
    }

    /**
     * Reads userId from shared preferences on every call and starts the delete only when it is
     * non-null and non-empty; otherwise nothing happens. The task gets an empty View array because
     * the request is built from adapter fields.
     */
    final void deleteOrder(int position) {
        this.userId = SharedPreferencesHelper.getValueByKey(this.context, "userId");
        if (this.userId != null && !this.userId.equals("")) {
            new DeleteOrderTask(this, this.context, position).execute(new View[0]);
        }
    }

    void cancelOrder(OrderEntity order, int position) {
        // Passes the userId from shared preferences and the order id to the task, in that order.
        new CancelOrderTask(this, this.context, position).execute(new String[]{SharedPreferencesHelper.getValueByKey(this.context, "userId"), order.getOrder_id()});
    }

    public void confirmReceipt(String orderId, String receivePassword, int position) {
        // Task parameters go in this order: userId, orderId, receivePassword. userId is read fresh
        // from shared preferences, not taken from the userId field.
        new ReceiveOrderTask(this, this.context, position).execute(new String[]{SharedPreferencesHelper.getValueByKey(this.context, "userId"), orderId, receivePassword});
    }

    /**
     * Child views of one item_goods_dingdan row, stored in the row's tag by getView.
     */
    static class OrderViewHolder {
        Button actionButton;
        Button cancelButton;
        Button deleteButton;
        TextView numView;
        Button payButton;
        TextView statusView;
        TextView nameView;
        ImageView icon;
        TextView prizeView;
        TextView goodsCountView;
        TextView colorView;
        TextView feeView;
        LinearLayout goodsContainer;
        TextView storeTypeView;
        RelativeLayout singleGoodsLayout;
        ImageView extraImage1;
        ImageView extraImage2;
        ImageView extraImage3;
        ImageView extraImage4;
    }
}
