/*
 * List adapter that shows scanned devices by name, draws the closing divider only under the last
 * row, and marks the row at selectedIndex with a blinking icon. Callers fill devices and set
 * selectedIndex, then call notifyDataSetChanged so that getView redraws; -1 selects no row. Rows
 * are reused through a ViewHolder kept in each view's tag.
 */
package app.devicelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.config.ble.bean.DeviceScanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备适配器
 *
 */
public class DeviceListAdapter extends BaseAdapter {

	public Context context; // 上下文
	/**
	 * Loaded once and shared by whichever row is selected.
	 */
	public final Animation blinkAnimation; // 闪烁动画
	public List<DeviceScanBean> devices; // 适配器要处理的数据集（DeviceScanBean列表）
	public int selectedIndex = -1; // 被选择设备在列表中的位置，初始值为-1，即没有设备被选择

	/**
	 * 初始化适配器变量
	 * @param context 需要上下文，用来填充视图
	 */
	public DeviceListAdapter(Context context) {
		devices = new ArrayList<>();//设备初始化
		this.context = context;//上下文
		blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);//动画初始化
	}

	@Override
	public int getCount() {
		return devices.size();//devices实质上就是DeviceScanBean列表
	}

	@Override
	public Object getItem(int position) {
		// Returns the device's MAC address string, not the bean.
		return devices.get(position).getMacAddress();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		//如果视图为空:
		if (convertView == null) {
			viewHolder = new ViewHolder();
			//填充视图
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_device, null);
			//初始化填充视图中的控件
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.device_name);//设备名称
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);//图标图片
			viewHolder.normalDivider = convertView.findViewById(R.id.divider);
			viewHolder.lastDivider = convertView.findViewById(R.id.last_divider);
			// Keeping the holder in the tag lets reused views skip the findViewById lookups.
			convertView.setTag(viewHolder);

		} else {
			//视图非空的时候，通过getTag()获得视图
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The bean is read again on every call, so a changed name shows on the next redraw.
		DeviceScanBean device = devices.get(position);//将device初始化为在适配器中位置为position的DeviceScanBean对象

		//设置设备名
		viewHolder.nameView.setText(device.getDeviceName());
		//如果设备位于适配器的最后一个
		if (position == devices.size() - 1) {
			//将普通分隔线设为不可见，最后一条分隔线设为可见
			viewHolder.normalDivider.setVisibility(View.INVISIBLE);
			viewHolder.lastDivider.setVisibility(View.VISIBLE);
		}
		else {
			//将普通分隔线设为可见，最后一条分隔线设为不可见
			viewHolder.normalDivider.setVisibility(View.VISIBLE);
			viewHolder.lastDivider.setVisibility(View.INVISIBLE);
		}
		//如果设置了选择的设备在适配器列表内的位置为position（选择的是当前设备）
		if (selectedIndex == position) {
			//清除动画
			viewHolder.iconView.clearAnimation();
			//设备图片设为可见
			viewHolder.iconView.setVisibility(View.VISIBLE);
			//开启动画
			viewHolder.iconView.startAnimation(blinkAnimation);
		}
		else {
			//设备图标设置为不可见
			viewHolder.iconView.setVisibility(View.INVISIBLE);
			//清除动画
			viewHolder.iconView.clearAnimation();
		}
		//返回视图
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it changes whenever the list order changes.
		return position;
	}

	/**
	 * Caches the four row views that getView looks up once per inflated row.
	 */
	public class ViewHolder {
		public TextView nameView;
		public ImageView iconView;
		public View normalDivider;
		public View lastDivider;
	}
}
