/*
 * These tests drive Module in two ways. A proxy peer fixes our position and feeds it hand-made
 * scans, and the test checks history, tSDC, data points and bullet records. Full battles run
 * through RobocodeEngine, and each robot must finish without printing an exception and must deal
 * bullet damage.
 */
package justin;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

import robocode.Bullet;
import robocode.BattleResults;
import robocode.ScannedRobotEvent;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

public class ModuleTest {
	/**
	 * The proxy reads this for getOthers, so setting it to 1 switches scans to the 1v1 helper.
	 */
	int others=2;
	long time;

	//Our robot at (400,300) facing north: gun cool, fire always taken, paint into an image
	Module module(){
		Module m=new Module();
		// Any method not named below returns 0.0, 0 or null by its return type. Gun heat is
		// therefore 0 and every scan fires, and heading and round are both 0.
		m.setPeer((IAdvancedRobotPeer)Proxy.newProxyInstance(getClass().getClassLoader(),new Class<?>[]{IAdvancedRobotPeer.class},(p,f,a)->{
			switch(f.getName()){
				case "getX": return 400.0;
				case "getY": return 300.0;
				case "getTime": return time;
				case "getOthers": return others;
				case "getGraphics": return new BufferedImage(800,600,BufferedImage.TYPE_INT_RGB).createGraphics();
				// The bullet carries the power asked for, so BulletInfo.bulletPower matches.
				case "setFire": return new Bullet(0,400,300,(Double)a[0],"me",null,true,1);
			}
			Class<?> r=f.getReturnType();
			return r==double.class?0.0:r==int.class?(Object)0:null;
		}));
		return m;
	}

	void scan(Module m,String name,long t,double bearing,double v){
		time=t;
		// Each event carries energy 100, distance 200, heading 0, and the given bearing and
		// velocity.
		m.onScannedRobot(new ScannedRobotEvent(name,100,bearing,200,0,v));
	}

	@Test
	public void scansKeepHistoryPointsAndBullets(){
		Module.bw=800;
		Module.bh=600;
		Module.enemies=new Hashtable<String, Enemy>();
		Module m=module();
		scan(m,"a",10,0,8);
		scan(m,"b",11,Math.PI,8);
		// Same-sign scans of a at ticks 10 and 20 make tSDC 10; the scan of b between them does
		// not count.
		scan(m,"a",20,0,8);
		Enemy a=Module.enemies.get("a");
		assertEquals(10,a.tSDC);
		others=1;
		// The velocity goes from 8 to -8, so tSDC resets and the corrected heading turns to pi.
		scan(m,"a",30,0,-8);
		assertEquals(0,a.tSDC);
		assertEquals(Math.PI,a.correctedHeadingRadians,1e-9);
		assertEquals(400,a.location.x,1e-9);
		assertEquals(500,a.location.y,1e-9);
		HistoryLog h=a.last;
		assertSame(h,h.previous.next);
		assertSame(h.previous,h.previous.previous.next);
		assertNull(h.previous.previous.previous);
		// The 1v1 helper's point has 8 values and the melee helper's has 7.
		assertEquals(8,h.currentGunTreeLocation.length);
		assertEquals(7,h.previous.currentGunTreeLocation.length);
		// The gun is always cool here, so each of the four scans fired.
		assertEquals(4,m.bullets.size());
		BulletInfo b=m.bullets.get(3);
		assertEquals("a",b.nameOfTarget);
		assertEquals(30,b.timeFire);
		// Each bullet keeps each live bot's own point array, not a copy.
		assertSame(h.currentGunTreeLocation,b.enemyGunTreeLocations.get("a"));
		assertSame(Module.enemies.get("b").last.currentGunTreeLocation,b.enemyGunTreeLocations.get("b"));
	}

	static void battle(String robots){
		RobocodeEngine engine=new RobocodeEngine(new File("target"));
		StringBuilder out=new StringBuilder();
		List<BattleResults> results=new ArrayList<BattleResults>();
		engine.addBattleListener(new BattleAdaptor(){
			public void onTurnEnded(TurnEndedEvent e){
				for(IRobotSnapshot r:e.getTurnSnapshot().getRobots()){
					// Robot output is gathered each turn so that a thrown exception fails the test
					// below.
					out.append(r.getOutputStreamSnapshot());
				}
			}
			public void onBattleCompleted(BattleCompletedEvent e){
				results.addAll(Arrays.asList(e.getIndexedResults()));
			}
		});
		// This runs 3 rounds on an 800 by 600 field and waits for the battle to finish.
		engine.runBattle(new BattleSpecification(3,new BattlefieldSpecification(800,600),engine.getLocalRepository(robots)),true);
		engine.close();
		assertFalse(out.toString(),out.toString().contains("Exception"));
		// Each listed robot must yield one result.
		assertEquals(robots.split(",").length,results.size());
		for(BattleResults r:results){
			assertTrue(r.getTeamLeaderName(),r.getBulletDamage()>0);
		}
	}

	@Test
	public void battle1v1(){
		battle("justin.Module*,justin.Module*");
	}

	@Test
	public void battleMelee(){
		battle("justin.Module*,justin.Module*,justin.Module*,justin.Module*");
	}
}
