/*
 * Each scan updates the bot's Enemy record in the static name-keyed table, projects its position,
 * and appends a HistoryLog node to its doubly linked chain. It then stores on that node a data
 * point from the 1v1 or melee helper, chosen by how many others remain. It turns the gun onto the
 * bot and, when the gun is cool, fires power 2 and files the bullet with the latest point of every
 * live bot. onRobotDeath clears the alive flag, so a dead bot drops out of later bullet records.
 */
package justin;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;

import justin.utils.FastTrig;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/**
 * The robot: scans every bot, keeps its history and data point, and fires at it head-on.
 */
public class Module extends AdvancedRobot {
	public static double bw,bh;
	/**
	 * Static, so it outlives each robot instance; the tests replace it before each run.
	 */
	public static Hashtable<String, Enemy> enemies = new Hashtable<String, Enemy>();
	public Enemy myData = new Enemy();
	public ArrayList<BulletInfo> bullets = new ArrayList<BulletInfo>();

	public void run(){
		bw=getBattleFieldWidth();
		bh=getBattleFieldHeight();
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		while(true){
			setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
			execute();
		}
	}

	public void onScannedRobot(ScannedRobotEvent s){
		Enemy e=enemies.get(s.getName());
		if(e==null){
			enemies.put(s.getName(),e=new Enemy());
		}
		e.alive=true;
		// Resets to 0 on a velocity sign flip (product below 0), on a first scan, or on history
		// left from an earlier round; otherwise it adds the ticks since the last scan, so
		// same-sign scans at 10 and 20 give 0+10=10. A velocity of 0 gives a product of 0, which
		// does not reset.
		e.tSDC=s.getVelocity()*e.velocity<0||e.last==null||e.last.round!=getRoundNum()?0:e.tSDC+getTime()-e.last.scanTime;
		e.previousVelocity=e.velocity;
		e.velocity=s.getVelocity();
		e.headingRadians=s.getHeadingRadians();
		// Turns the heading by pi when moving backwards, so heading 0 at velocity -8 becomes pi.
		e.correctedHeadingRadians=Utils.normalAbsoluteAngle(e.headingRadians+(e.velocity<0?Math.PI:0));
		e.bearingRadians=s.getBearingRadians();
		e.distance=s.getDistance();
		myData.headingRadians=getHeadingRadians();
		myData.location=new Point2D.Double(getX(),getY());
		myData.velocity=getVelocity();
		double absBearing=Utils.normalAbsoluteAngle(myData.headingRadians+e.bearingRadians);
		// With our heading 0, bearing 0 and distance 200 from (400,300), this gives (400,500).
		e.location=FastTrig.project(myData.location,absBearing,e.distance);

		HistoryLog h=new HistoryLog();
		h.name=s.getName();
		h.scanTime=getTime();
		h.round=getRoundNum();
		h.location=e.location;
		h.correctedHeadingRadians=e.correctedHeadingRadians;
		h.absBearingRadians=absBearing;
		h.distance=e.distance;
		h.velocity=e.velocity;
		if((h.previous=e.last)!=null){
			e.last.next=h;
		}
		e.last=h;
		// The data point must be built after the node is linked, since the helpers read the Enemy
		// with its new last.
		if(getOthers()==1){
			h.currentGunTreeLocation=DCWaveDistance1v1.get(e,this);
			DCWaveDistance1v1.getSonar(e,this);
		}else{
			h.currentGunTreeLocation=DCWaveDistanceMelee.get(e,this);
			DCWaveDistanceMelee.getSonar(e,this);
		}

		setTurnGunRightRadians(Utils.normalRelativeAngle(absBearing-getGunHeadingRadians()));
		Bullet b=getGunHeat()==0?setFireBullet(2):null;
		if(b!=null){
			BulletInfo i=new BulletInfo();
			i.bullet=b;
			i.timeFire=(int)getTime();
			i.nameOfTarget=s.getName();
			i.bulletPower=b.getPower();
			// Only bots with alive set have been scanned, so o.last is set for each one recorded.
			for(Enemy o:enemies.values()){
				if(o.alive){
					i.enemyGunTreeLocations.put(o.last.name,o.last.currentGunTreeLocation);
				}
			}
			bullets.add(i);
		}
	}

	public void onRobotDeath(RobotDeathEvent d){
		Enemy e=enemies.get(d.getName());
		if(e!=null){
			e.alive=false;
		}
	}
}
