/*
 * Detects shakes from acceleration events and reports progress and completion through a
 * ShakeCallback. start resolves the sensor and registers; pause and resume unregister and
 * re-register only when AdConfigHelper.isSwitchEnabled() is true; stop unregisters and drops the
 * manager and callback. Each event, throttled to one per 16 ms, gets its magnitude in g; at or
 * above sensitivity it either counts one shake directly or, when axis checking is ready, counts
 * only when the axis sign flips match a trigger mask. Completion fires once per reset, passing the
 * values of the strongest event seen.
 */
package com.qq.e.comm.plugin.adconfig.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdConfigHelper;
import com.qq.e.comm.plugin.adconfig.SensorMonitor;
import com.qq.e.comm.plugin.adconfig.SensorTask;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能描述:
 * 摇一摇监听类，处理传感器采集数据，并且对外提供结果回调
 */
public class ShakeListener implements SensorTask, SensorEventListener {

  /**
   * 传感器管理器对象
   */
  private SensorManager sensorManager;
  /**
   * 加速度传感器
   */
  private Sensor accelerometer;
  /**
   * 摇一摇结果回调
   */
  private ShakeCallback callback;
  /**
   * 传感器感应度
   */
  private final float sensitivity;
  /**
   * 触发回调的摇一摇次数
   */
  private final int requiredShakes;

  /**
   * 上次传感器更新时间
   */
  private long lastEventTime = 0;

  /**
   * 摇一摇次数
   */
  private int shakeCount = 0;

  /**
   * 摇一摇是否成功完成
   */
  private boolean completed = false;

  /**
   * 上一次传感器X轴更新数值
   */
  private float lastX = 0;

  /**
   * 上一次传感器Y轴更新数值
   */
  private float lastY = 0;

  /**
   * 上一次传感器Z轴更新数值
   */
  private float lastZ = 0;

  /**
   * 上次摇一摇检测开始的时间
   */
  private long shakeStartTime;
  /**
   * 是否已注册监听
   */
  private final AtomicBoolean registered = new AtomicBoolean(false);

  /**
   * 是否已暂停
   */
  private final AtomicBoolean paused = new AtomicBoolean(false);

  /**
   * 是否开启轴向判定及事件上报
   */
  private boolean enabled = false;

  /**
   * 是否使用加速度计并将Z轴数值减半，否则使用线性加速度传感器
   */
  private boolean halfZAxis = true;

  /**
   * 达到摇晃次数后，距上次摇晃需经过的最小时间（毫秒）
   */
  private int minSampleCount = 0;

  /**
   * 达到摇一摇效果的轴位掩码（flipX << 2 | flipY << 1 | flipZ）
   * eg. X轴来回反向: 0b100 = 4
   */
  private int[] triggerMasks = null;

  /**
   * 判定为一次摇晃的最小时间间隔（连续摇晃）
   */
  private int intervalMillis = 0;

  /**
   * True from the moment onShake fires until reset clears it.
   */
  @Override
  public boolean isComplete() {
    return completed;
  }

  /**
   * @return true 若已达到所需摇晃次数
   */
  private boolean hasEnoughShakes() {
    // The completion test used when axis checking is not ready.
    return shakeCount >= requiredShakes;
  }

  // 最大加速度时的传感器数值
  private float[] lastValues;
  // 最大摇一摇加速度
  private double maxAcceleration;

  /**
   * @param sensitivity 摇一摇感应度
   * @param shakes      摇一摇回调次数
   */
  public ShakeListener(int sensitivity, int shakes) {
    // 归一化被激活的加速度
    this.sensitivity = sensitivity / 100F;
    // Progress later divides by sensitivity * requiredShakes: with sensitivity 150 (1.5 g) and 3
    // shakes, full scale is 4.5.
    this.requiredShakes = shakes;
  }

  /**
   * 重力加速度数据处理
   * @param x x轴传感器采集数值
   * @param y y轴传感器采集数值
   * @param z z轴传感器采集数值
   */
  private void processAxes(float x, float y, float z) {
    final String LOG_TAG = decrypt_string.decrypt(new int[]{33634,23,18,6,3,22,7,49,10,3,9,7,43,12,4,13,32,27,49,10,3,9,7,38,11,16,7,1,22,88,66,26,88}) + x + decrypt_string.decrypt(new int[]{27253,85,12,79}) + y + decrypt_string.decrypt(new int[]{48813,141,215,151}) + z + decrypt_string.decrypt(new int[]{35042,194,142,131,145,150,194,154,216}) + lastX + decrypt_string.decrypt(new int[]{57154,98,46,35,49,54,98,59,120}) + lastY + decrypt_string.decrypt(new int[]{15000,184,244,249,235,236,184,226,162}) + lastZ;
    Logger2.log(decrypt_string.decrypt(new int[]{44003,132,135,151,188,151,130,132,188,144,134,141,144,140,145}), LOG_TAG);
    // 仅一次赋值
    if (lastX == 0) {
      lastX = x;
    }
    if (lastY == 0) {
      lastY = y;
    }
    if (lastZ == 0) {
      lastZ = z;
    }

    // 这里只检测是否反向，没有具体的值设计
    boolean flipX = false;
    boolean flipY = false;
    boolean flipZ = false;
    // A flip needs last * current < 0, and the stored value changes only on a flip: lastX 2 and x
    // -3 give -6, a flip, and lastX becomes -3; then x -1 gives 3, no flip.
    float realX = lastX * x;
    if (realX < 0) {
      // 只有符号变化了，才是反向
      flipX = true;
      lastX = x;
    }
    float realY = lastY * y;
    if (realY < 0) {
      flipY = true;
      lastY = y;
    }
    float realZ = lastZ * z;
    if (realZ < 0) {
      flipZ = true;
      lastZ = z;
    }

    Logger2.log(decrypt_string.decrypt(new int[]{44003,132,135,151,188,151,130,132,188,144,134,141,144,140,145}), decrypt_string.decrypt(new int[]{5178,85,84,105,95,84,73,85,72,121,82,91,84,93,95,94,0,26,66,121,82,91,84,93,95,0}) + (flipX ? 1 : 0) + decrypt_string.decrypt(new int[]{59749,69,28,38,13,4,11,2,0,95}) + (flipY ? 1 : 0) + decrypt_string.decrypt(new int[]{6821,133,223,230,205,196,203,194,192,159}) + (flipZ ? 1 : 0));

    // Bits are X = 4, Y = 2, Z = 1, so X and Z flipping gives 0b101 = 5.
    int flipMask = flipX ? 1 << 2 : 0;
    flipMask |= flipY ? 1 << 1 : 0;
    flipMask |= flipZ ? 1 << 0 : 0;
    Logger2.log(decrypt_string.decrypt(new int[]{44003,132,135,151,188,151,130,132,188,144,134,141,144,140,145}), decrypt_string.decrypt(new int[]{51016,39,38,27,45,38,59,39,58,11,32,41,38,47,45,44,114,104,44,33,58,45,43,60,104,58,45,59,61,36,60,114}) + Integer.toBinaryString(flipMask));

    // A trigger matches when all its bits are set in flipMask: trigger 4 matches 4, 5, 6 and 7.
    // The first match counts one shake and ends the loop.
    for (int trig : triggerMasks) {
      Logger2.log(decrypt_string.decrypt(new int[]{44003,132,135,151,188,151,130,132,188,144,134,141,144,140,145}), decrypt_string.decrypt(new int[]{21117,18,19,46,24,19,14,18,15,62,21,28,19,26,24,25,71,93,46,21,28,22,24,57,20,15,24,30,9,30,18,16,31,20,19,24,71}) + Integer.toBinaryString(trig));
      if ((flipMask & trig) == trig) {
        shakeCount += 1;
        long now = System.currentTimeMillis();
        if (shakeCount == 1) {
          // 第一次摇晃
          shakeStartTime = now;
          reportEvent(1);
          Logger2.log(decrypt_string.decrypt(new int[]{44003,132,135,151,188,151,130,132,188,144,134,141,144,140,145}), decrypt_string.decrypt(new int[]{19896,213,254,209,202,203,204,235,208,217,211,221,235,205,219,219,221,203,203,236,209,213,221,130}) + shakeStartTime);
          break;
        } else {
          // 后续摇晃，判断间隔时间是否满足连续触发要求
          if (now - shakeStartTime <= intervalMillis) {
            break;
          }

          // 开始新的摇晃感应计时
          shakeStartTime = now;
          shakeCount = 1;
          reportEvent(2);
          Logger2.log(decrypt_string.decrypt(new int[]{44003,132,135,151,188,151,130,132,188,144,134,141,144,140,145}), decrypt_string.decrypt(new int[]{21167,220,199,206,196,202,143,203,218,221,206,219,198,192,193,143,145,143,194,252,199,206,196,202,226,206,215,235,218,221,206,219,198,192,193,131,143,221,202,220,202,219,143,194,233,198,221,220,219,252,199,206,196,202,252,218,204,204,202,220,220,251,198,194,202,143,219,192,143}) + shakeStartTime);
          break;
        }
      }
    }
  }

  /**
   * 有效加速度范围内，是否达到触发摇一摇效果
   *
   * @return true 若达到触发效果
   */
  private boolean shouldTrigger() {
    // With more than one shake required, more than minSampleCount ms must also pass since
    // shakeStartTime. This is checked on every event, so with 2 shakes, minSampleCount 300 and
    // shakes at 0 and 200, it fires on the first event after 300 even without a new shake.
    return shakeCount >= requiredShakes && (requiredShakes <= 1 || System.currentTimeMillis() - shakeStartTime > minSampleCount);
  }

  /**
   * 注册摇一摇传感器数据监听
   */
  private void registerSensor() {
    // The flag is set even when the manager or sensor is null or registration throws, and later
    // calls return early until unregisterSensor clears it.
    if (!registered.compareAndSet(false, true)) {
      // Already registered
      return;
    }
    if (sensorManager != null && accelerometer != null) {
      try {
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_GAME);
        SensorMonitor.listenerCount++;
      } catch (Throwable e) {
        // Code 2 marks a register failure; unregister failures use 6.
        SensorMonitor.reportError(2, e);
      }
    }
  }

  /**
   * 取消注册摇一摇传感器数据监听
   */
  private void unregisterSensor() {
    if (!registered.compareAndSet(true, false)) {
      // Already unregistered
      return;
    }
    if (sensorManager != null) {
      try {
        sensorManager.unregisterListener(this);
        SensorMonitor.listenerCount--;
      } catch (Throwable e) {
        SensorMonitor.reportError(6, e);
      }
    }
  }

  /**
   * 摇一摇事件上报
   *
   * @param type 1 代表首次摇晃，2 代表间隔后重新计数，0 代表摇一摇完成
   */
  private void reportEvent(int type) {
    // Events are reported only while axis checking is enabled.
    if (!enabled) {
      return;
    }
    ReportManager.report(1300001, null, type, null, null);
  }

  /**
   * Axis mode needs enabled, a non-empty triggerMasks and 0 < minSampleCount < intervalMillis: 300
   * and 800 qualify, while minSampleCount 0 falls back to magnitude counting.
   */
  private boolean isReady() {
    if (!enabled) {
      return false;
    }
    boolean triggerOk =  triggerMasks != null && triggerMasks.length > 0;
    boolean sampleOk = minSampleCount > 0 && minSampleCount < intervalMillis;
    return triggerOk && sampleOk;
  }

  public void setCallback(ShakeCallback call) {
    callback = call;
  }

  public void setHalfZAxis(boolean halfZAxis) {
    this.halfZAxis = halfZAxis;
  }

  public void setTriggerMasks(int[] triggerMasks) {
    this.triggerMasks = triggerMasks;
  }

  public void setIntervalMillis(int intervalMillis) {
    this.intervalMillis = intervalMillis;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setMinSampleCount(int minSampleCount) {
    this.minSampleCount = minSampleCount;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    // onStart runs for every event, even after completion, while paused or when throttled.
    if (callback != null) {
      callback.onStart();
    }
    // 已完成时不再处理
    if (completed) {
      return;
    }
    // 暂停时不处理
    if (paused.get()) {
      return;
    }
    long now = System.currentTimeMillis();
    // 每秒60次
    if ((now - lastEventTime) < 16) {
      return;
    }
    lastEventTime = now;
    float x = sensorEvent.values[SensorManager.DATA_X];
    float y = sensorEvent.values[SensorManager.DATA_Y];
    float z;
    // halfZAxis also makes start choose the raw accelerometer, which includes gravity; a flat
    // device at rest reads z near 9.8, halved to 4.9, giving about 0.5 g.
    if (halfZAxis) {
      z = sensorEvent.values[SensorManager.DATA_Z] * 0.5F;
    } else {
      z = sensorEvent.values[SensorManager.DATA_Z];
    }

    // Dividing by 9.8 puts the magnitude in g, on the same scale as sensitivity.
    double acceleration = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2)) / 9.8;
    if (callback != null) {
      // With sensitivity 1.5, 3 shakes required, one shake counted and 1.2 g now: (1.5 + 1.2) /
      // 4.5 = 0.6, capped at 1.
      float progress = Math.min((float)(shakeCount * sensitivity + acceleration) / (sensitivity * requiredShakes), 1);
      callback.onProgress(progress);
    }
    // Evaluated on every event, so setter changes apply from the next event.
    boolean isTrigedEnable = isReady();
    if (acceleration >= sensitivity) {
      if (isTrigedEnable) {
        processAxes(x, y, z);
      } else {
        // 未启用轴向判定时，仅按加速度计数
        shakeCount += 1;
        Logger2.logFormat(decrypt_string.decrypt(new int[]{21008,119,116,100,79,100,113,119,79,99,117,126,99,127,98}), decrypt_string.decrypt(new int[]{59393,112466,113228,101446,113321,99104,101745,59,33,36,114}),shakeCount);
      }
    }

    // Keeps a copy of the strongest event's values; reset does not clear it or maxAcceleration.
    if (acceleration > maxAcceleration) {
      maxAcceleration = acceleration;
      lastValues = sensorEvent.values.clone();
    }
    // 达到触发条件后回调
    if (callback != null && !isComplete() && (isTrigedEnable ? shouldTrigger() : hasEnoughShakes())) {
      // Set before onShake so the callback runs once per reset cycle.
      completed = true;
      callback.onShake(lastValues);
      reportEvent(0);
      Logger2.logFormat(decrypt_string.decrypt(new int[]{21008,119,116,100,79,100,113,119,79,99,117,126,99,127,98}), decrypt_string.decrypt(new int[]{40333,70763,118364,126260,117878,90753,115422,118720,129482,118565,128684,129277,183,173,168,254}), shakeCount);
    }
  }

  @Override
  public boolean pause() {
    // Returns true only on a real transition; without the switch the listener stays registered,
    // and onSensorChanged ignores events while paused.
    boolean paused = this.paused.compareAndSet(false, true);

    if (paused && AdConfigHelper.isSwitchEnabled()) {
      unregisterSensor();
    }
    return paused;
  }

  @Override
  public void reset() {
    // Leaves registration, the pause state, maxAcceleration and lastValues untouched.
    lastEventTime = 0;
    shakeCount = 0;
    completed = false;
    lastX = 0;
    lastY = 0;
    lastZ = 0;
    shakeStartTime = 0;
  }

  @Override
  public boolean resume() {
    boolean resumed = this.paused.compareAndSet(true, false);
    if (resumed && AdConfigHelper.isSwitchEnabled()) {
      registerSensor();
    }
    return resumed;
  }

  @Override
  public void start() {
    sensorManager = (SensorManager) PluginManager.getInstance().getAppContext().getSystemService(
                    decrypt_string.decrypt(new int[]{47704,43,61,54,43,55,42}));
    accelerometer = null;
    if (sensorManager != null) {
      // setHalfZAxis must be called before start, since it chooses between the accelerometer and
      // linear acceleration; if that sensor is missing, nothing registers.
      accelerometer = sensorManager.getDefaultSensor(halfZAxis ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_LINEAR_ACCELERATION);
    }
    if (accelerometer == null) {
      return;
    }
    registerSensor();
  }

  @Override
  public void stop() {
    unregisterSensor();
    // 退出后传感器失效
    sensorManager = null;
    callback = null;
  }
}
