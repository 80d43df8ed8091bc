// Stand-in for Cobblemon's model animation state.
package com.cobblemon.mod.common.client.render.models.blockbench

class FloatingState
