// Stand-in for Cobblemon's math utilities.
package com.cobblemon.mod.common.util.math

import org.joml.Quaternionf
import org.joml.Vector3f

fun Quaternionf.fromEulerXYZDegrees(degrees: Vector3f): Quaternionf =
    rotationXYZ(Math.toRadians(degrees.x.toDouble()).toFloat(), Math.toRadians(degrees.y.toDouble()).toFloat(), Math.toRadians(degrees.z.toDouble()).toFloat())
