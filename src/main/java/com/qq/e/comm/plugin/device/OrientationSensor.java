/*
 * Produces a one-shot device orientation from the accelerometer and magnetometer. start()
 * registers one listener on both sensors, at most once per configured interval; the listener
 * stores the latest reading of each, and once both exist it converts them to pitch, roll and
 * azimuth in degrees and unregisters itself. The registered flag keeps registration and
 * unregistration paired, and SensorMonitor.listenerCount tracks live registrations across
 * instances.
 */
package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.adconfig.SensorHub;
import com.qq.e.comm.plugin.adconfig.SensorMonitor;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class OrientationSensor implements OrientationProvider {

  /**
   * 两次开启监听的最小间隔，
   * 若配置不存在，默认5s
   */
  private static final long minIntervalMs = PluginManager.getInstance().getDataCache().
      getInt(decrypt_string.decrypt(new int[]{1011, 128, 152, 128, 151, 129, 130, 128, 135}), 5) * 1000L;
  private final SensorManager sensorManager;
  private final SensorListener listener = new SensorListener();
  private float gravity[] = null;
  private float geomagnetic[] = null;
  // 默认值-999，由于获取的是角度数据，在-180°~180°内，故利用-999作为默认值
  private int orientation[] = new int[]{-999, -999, -999};

  private Sensor accelerometer;
  private Sensor magnetometer;

  private final AtomicBoolean registered = new AtomicBoolean(false);

  /**
   * 最后开启时间
   */
  private long lastStartTime = -1;

  public OrientationSensor(Context context) {
    sensorManager = (SensorManager) context.getSystemService(decrypt_string.decrypt(new int[]{15344, 131, 149, 158, 131, 159, 130}));
    if (sensorManager != null) {
      accelerometer = SensorHub.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
      magnetometer = SensorHub.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }
  }


  /**
   * 更新方向，计算获取角度值，只获取pitch,roll和azimuth
   */
  private void updateOrientation() {
    float[] rotationMatrix = new float[9];
    final float[] angles = new float[3];
    SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
    SensorManager.getOrientation(rotationMatrix, angles);
    // getOrientation returns azimuth, pitch, roll in radians; they are reordered to pitch, roll,
    // azimuth and truncated to whole degrees, e.g. -0.5236 rad becomes -30. A new array replaces
    // the old one, so arrays already handed out stay unchanged.
    orientation = new int[]{(int) Math.toDegrees(angles[1]), (int) Math.toDegrees(angles[2]), (int) Math.toDegrees(angles[0])};
  }

  private void registerListeners() {
    // Only the caller that flips false to true continues, so repeated or concurrent calls register
    // at most once until the next unregister.
    if (!registered.compareAndSet(false, true)) {
      return;
    }
    // Looks the sensors up again in case they were unavailable when the constructor ran.
    if (accelerometer == null || magnetometer == null) {
      accelerometer = SensorHub.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
      magnetometer = SensorHub.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }
    if (sensorManager == null || accelerometer == null || magnetometer == null) {
      return;
    }
    try {
      sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
      sensorManager.registerListener(listener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
      // Counted once per listener even though it is registered on two sensors; unregisterListeners
      // decrements by one to match.
      SensorMonitor.listenerCount++;
    } catch (Throwable th) {
      SensorMonitor.reportError(1, th);
      Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{40617, 232, 199, 221, 192, 250, 217, 200, 196}), decrypt_string.decrypt(new int[]{2067, 96, 118, 125, 96, 124, 97, 94, 114, 125, 114, 116, 118, 97, 61, 97, 118, 116, 122, 96, 103, 118, 97, 95, 122, 96, 103, 118, 125, 118, 97, 51, 117, 114, 122, 127}), th);
    }
  }

  private void unregisterListeners() {
    if (!registered.compareAndSet(true, false)) {
      return;
    }
    if (sensorManager != null) {
      try {
        sensorManager.unregisterListener(listener);
        SensorMonitor.listenerCount--;
      } catch (Throwable th) {
        SensorMonitor.reportError(5, th);
      }
    }
    // Clearing both readings makes the next session wait for a fresh pair instead of reusing old
    // values.
    gravity = null;
    geomagnetic = null;
  }

  @Override
  public int[] getOrientation() {
    // Returns the live array, not a copy; all three values stay -999 until a reading completes.
    return orientation;
  }

  @Override
  public boolean isRegistered() {
    return registered.get();
  }


  @Override
  public void start() {
    // lastStartTime starts at -1, so the first call always passes; the stamp is taken even if
    // registration then does not happen.
    if (System.currentTimeMillis() - lastStartTime < minIntervalMs) {
      return;
    }
    lastStartTime = System.currentTimeMillis();
    registerListeners();
  }

  @Override
  public void stop() {
    unregisterListeners();
  }

  private class SensorListener implements SensorEventListener {

    @Override
    public void onSensorChanged(SensorEvent event) {
      switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
          gravity = event.values;
          break;
        case Sensor.TYPE_MAGNETIC_FIELD:
          geomagnetic = event.values;
          break;
        default:
          break;
      }
      // Once both sensors have reported, a single orientation is computed and the listener
      // unregisters, so each start yields at most one reading.
      if (gravity != null && geomagnetic != null) {
        updateOrientation();
        stop();
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
  }
}
