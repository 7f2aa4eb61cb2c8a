/*
 * Receives location callbacks from the location SDK and copies each result into a LocationInfoDto.
 * Successful results are saved to the local database and broadcast to every listener in
 * LocationMonit. A null location, loc type 167, and server, network or criteria errors trigger an
 * error broadcast instead.
 */
package com.elneria.app.module.support.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.presentation.application.AppInitializer;

/**
 * 定位请求回调接口
 */
class LocationReceiver implements BDLocationListener {

	final LocationManager locationManager;

	LocationReceiver(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	/**
	 * 接收异步返回的定位结果，参数是BDLocation类型参数。
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// 获取定位类型、定位错误返回码
		if (location != null&& location.getLocType() != 167) {
			LocationInfoDto dto = new LocationInfoDto();
			// The flag starts true and is cleared only by the three error types below, so any
			// other loc type counts as a success.
			boolean locFlag = true;
			dto.setTime(location.getTime());//时间
			dto.setLocType(location.getLocType());//定位类型
			dto.setLatitude(location.getLatitude());//纬度
			dto.setLongitude(location.getLongitude());//经度
			dto.setRadius(location.getRadius());//定位精度
			//地址信息
			dto.setCountryCode(location.getCountryCode());//国家编号
			dto.setCountry(location.getCountry());
			dto.setCityCode(location.getCityCode());//城市编号
			dto.setCity(location.getCity());
			dto.setDistrict(location.getDistrict());
			dto.setStreet(location.getStreet());
			dto.setProvince(location.getProvince());
			dto.setAddrStr(location.getAddrStr());
			dto.setLocationDescribe(location.getLocationDescribe());//位置语义化信息
			dto.setDirection(location.getDirection());
			if (location.getPoiList() != null && !location.getPoiList().isEmpty() && location.getPoiList().size() > 0 ) {
				// Only the name of the first POI is kept.
				dto.setName(((Poi) location.getPoiList().get(0)).getName()) ;
			}


			if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果，GPS定位成功会走这里
				// Speed, satellite count and altitude are copied only for GPS results.
				dto.setSpeed(location.getSpeed());
				dto.setSatelliteNumber(location.getSatelliteNumber());
				dto.setAltitude(location.getAltitude());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果，网络定位定位成功
				// 运营商信息
				dto.setOperators(location.getOperators());
				LogUtils.i(LocationManager.class, "网络定位成功");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
				LogUtils.i(LocationManager.class, "离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				LogUtils.i(LocationManager.class, "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				locFlag = false;
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				LogUtils.i(LocationManager.class, "网络不同导致定位失败，请检查网络是否通畅");
				locFlag = false;
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				LogUtils.i(LocationManager.class, "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				locFlag = false;
			}
			try {
				if(locFlag){
					try {
						// A failed save is logged, and listeners are still notified with the
						// result.
						AppInitializer.getDatabaseProvider().save(dto);
					} catch (Exception e0) {
						LogUtils.i(LocationManager.class, "定位结果保存失败: " + e0);
					}
				}
				
				// Exceptions thrown by listeners during dispatch are caught and dropped, so one
				// failing listener stops delivery to the rest without reaching the SDK callback.
				if (locFlag) {
					LocationMonit.getInstance().IssuedMonitor(dto);
				}else{
					LocationMonit.getInstance().IssuedErrerMonitor();
				}
			} catch (Exception e) {
			}
		} else {
			// Null locations and loc type 167 are reported to every listener as errors.
			try {
				LocationMonit.getInstance().IssuedErrerMonitor();
			} catch (Exception e1) {
			}
		}
	}

}
