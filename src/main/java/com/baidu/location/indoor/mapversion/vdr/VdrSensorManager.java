/*
 * Collects motion and environment sensor readings and forwards each one to the native VDR engine
 * through VdrJniBridge.pushSensorData. The expected order is init, which looks the sensors up
 * once, then start, which registers the listener on the given Handler's thread, then release,
 * which unregisters and drops the SensorManager. Rotation-vector events become azimuth, pitch and
 * roll in degrees, and the azimuth is kept as the current heading. Other handled types are
 * forwarded as copied raw values, each tagged with a numeric SensorType code.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.common.Constants;

class VdrSensorManager implements SensorEventListener
{
    private static VdrSensorManager instance = null;
    
    /**
     * Type of the most recent event; it is set and read within the same callback.
     */
    SensorType sensorType;
    
    /**
     * start sets this even when no listener could be registered, so later start calls do nothing
     * until release clears it.
     */
    private boolean isRegistered = false;
    
    private boolean isInitialized = false;
    
    /**
     * Last azimuth in degrees, or -1 before the first rotation-vector event.
     */
    private float heading = -1.0F;
    
    private Context context;
    
    private SensorManager sensorManager = null;
    
    private Sensor accSensor = null;
    
    private Sensor rotationSensor = null;
    
    private Sensor gravitySensor = null;
    
    private Sensor gyroSensor = null;
    
    private Sensor pressureSensor = null;
    
    private Sensor lightSensor;
    
    private float[] orientationValues = new float[3];
    
    private float[] rotationMatrix = new float[9];
    
    private VdrSensorManager()
    {
        this.lightSensor = null;
    }
    
    public static synchronized VdrSensorManager getInstance()
    {
        if(instance == null)
        {
            instance = new VdrSensorManager();
        }
        
        return instance;
    }
    
    private void unregister()
    {
        if(this.isRegistered)
        {
            this.isRegistered = false;
            
            if(this.sensorManager != null)
            {
                this.sensorManager.unregisterListener(this);
            }
        }
    }
    
    /**
     * Runs once until release. A null context reuses the one from an earlier call, so the first
     * call needs a non-null context. Pressure and light sensors are optional, and a missing
     * pressure sensor is only logged.
     */
    public void init(Context context)
    {
        if(!this.isInitialized)
        {
            if(context != null)
            {
                this.context = context;
            }
            
            this.sensorManager = (SensorManager)this.context.getSystemService("sensor");
            this.accSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            this.rotationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            this.gyroSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            this.pressureSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            this.gravitySensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            
            if(this.pressureSensor == null)
            {
                Log.d(Constants.TAG, "您的手机不支持气压传感器");
            }
            
            this.lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            this.isInitialized = true;
        }
    }
    
    /**
     * Registers only when all four required sensors exist. Accelerometer, gyroscope, rotation
     * vector and gravity use the game rate, while pressure and light use the slower normal rate.
     * Callbacks arrive on the handler's thread. After release, init must run again first, because
     * registration is skipped while sensorManager is null.
     */
    public void start(Handler handler)
    {
        if(!this.isRegistered)
        {
            this.isRegistered = true;
            
            if(this.sensorManager != null && this.hasRequiredSensors() == true)
            {
                this.sensorManager.registerListener(this, this.accSensor, SensorManager.SENSOR_DELAY_GAME, handler);
                this.sensorManager.registerListener(this, this.gyroSensor, SensorManager.SENSOR_DELAY_GAME, handler);
                this.sensorManager.registerListener(this, this.rotationSensor, SensorManager.SENSOR_DELAY_GAME, handler);
                this.sensorManager.registerListener(this, this.gravitySensor, SensorManager.SENSOR_DELAY_GAME, handler);
                
                if(this.pressureSensor != null)
                {
                    this.sensorManager.registerListener(this, this.pressureSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
                }
                
                if(this.lightSensor != null)
                {
                    this.sensorManager.registerListener(this, this.lightSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
                }
            }
        }
    }
    
    public float getHeading()
    {
        return this.heading;
    }
    
    public boolean hasRequiredSensors()
    {
        // Pressure and light are not part of this check.
        return this.accSensor != null && this.rotationSensor != null && this.gravitySensor != null && this.gyroSensor != null;
    }
    
    /**
     * Clears isInitialized, so the next init looks the sensors up again.
     */
    public void release()
    {
        this.unregister();
        this.isInitialized = false;
        this.sensorManager = null;
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    
    }
    
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Raw values are cloned below, so the array forwarded to native code does not share
        // storage with the event.
        float[] values = new float[3];

        switch(event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                this.sensorType = SensorType.ACC_TYPE;
                values = event.values.clone();
                break;
            case Sensor.TYPE_GYROSCOPE:
                this.sensorType = SensorType.GYROSCOPE_TYPE;
                values = event.values.clone();
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                this.sensorType = SensorType.ORIENTATION_TYPE;
                // The rotation vector becomes a 3x3 matrix, and then azimuth, pitch and roll in
                // radians, which are converted to degrees below.
                SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
                SensorManager.getOrientation(this.rotationMatrix, this.orientationValues);
                double azimuth = Math.toDegrees(((double)this.orientationValues[0]));
                // azimuth normalized to [0, 360)
                if(azimuth < 0) {
                    // An azimuth of -90 degrees becomes 270, and non-negative values are kept as
                    // they are.
                    values[0] = ((float)(azimuth+360))%360;
                }
                else {
                    values[0] = ((float)azimuth);
                }
                values[1] = ((float)Math.toDegrees(((double)this.orientationValues[1])));
                values[2] = ((float)Math.toDegrees(((double)this.orientationValues[2])));
                this.heading = values[0];
                break;
            case Sensor.TYPE_GRAVITY:
                this.sensorType = SensorType.GRAVITY_TYPE;
                values = event.values.clone();
                break;
            case Sensor.TYPE_PRESSURE:
                this.sensorType = SensorType.PRESSURE_TYPE;
                values = event.values.clone();
                break;
            case Sensor.TYPE_LIGHT:
                this.sensorType = SensorType.LIGHT_TYPE;
                values = event.values.clone();
                break;
            // Other sensor types are ignored, and nothing is forwarded for them.
            default:
                return;
        }

        // Forwards the type code, the values and the event timestamp; pushSensorData adds the
        // wall-clock time.
        VdrJniBridge.pushSensorData(this.sensorType.getValue(), values, event.timestamp);
    }
    
    /**
     * Numeric codes passed to native code to tell the sensor kinds apart.
     */
    static enum SensorType
    {
        ACC_TYPE(1),
        GYROSCOPE_TYPE(4),
        ORIENTATION_TYPE(5),
        GRAVITY_TYPE(6),
        PRESSURE_TYPE(7),
        LIGHT_TYPE(8);
        
        private int value = 0;
        
        private SensorType(int value)
        {
            this.value = value;
        }
        
        public int getValue()
        {
            return this.value;
        }
    }

}
