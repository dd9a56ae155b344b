/*
 * Plain data holder for one player: target point, hit power, direction and angle, animation frame,
 * position, speed, serve count and flags, with no logic.
 */
package com.example.entity;

public class PlayerInfo {
	public float 	m_rTargetX;
	public float	m_rTargetY;
	
	public float	m_rHitPower;
	public int		m_nHitDirect;
	public float	m_rHitAngleCos;
	public float	m_rHitAngleSin;
	
	public int		m_nPlayerAnimateIdx;
	public float	m_rPlayerPosX;
	public float	m_rPlayerPosY;
	public float	m_rPlayerSpeedX;
	public float	m_rPlayerSpeedY;
	public float	m_rPlayerSizeRate;
	public int		m_nServeNum;
	/**
	 * These values match Global.PLAYER_STAND and Global.PLAYER_MOVE; Global also defines
	 * PLAYER_HIT as 2.
	 */
	public int		m_playerState; // 0 stand  1 running
	
	public boolean 	m_bUpFlag;
	public boolean  m_bWinFlag;
}
