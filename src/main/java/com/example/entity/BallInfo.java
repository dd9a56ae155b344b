/*
 * Plain data holder for one ball, with public fields for position and speed on three axes, a
 * starting height and speed, and moving and serve flags; it has no logic.
 */
package com.example.entity;

public class BallInfo {
	public float 						m_rBallPosX;
	public float						m_rBallPosY;
	public float						m_rBallPosZ;
	public float						m_rBallInitZ;
	public float						m_rBallSpeedX;
	public float						m_rBallSpeedY;
	public float						m_rBallSpeedZ;
	public float						m_rBallInitSpeed;
	public float 						m_rBallSizeRate;
	public boolean						m_bBallIsMoving;
	public int							m_nBallFallNum;
	public boolean						m_bIsServeBall;
	public boolean						m_bServeState;
	public float						m_rFlyingTimerCount;
}
