package com.torsatro.app.models.vipPackagesList

/**
 * The VIP package list uses the same package shape as the user's own VIP package.
 */
typealias VipPackage = com.torsatro.app.models.auth.VipPackage
