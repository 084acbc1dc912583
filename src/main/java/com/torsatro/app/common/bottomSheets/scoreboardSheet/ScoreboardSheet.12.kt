package com.torsatro.app.common.bottomSheets.scoreboardSheet
