package com.torsatro.app.mainScreen.subScreens.accountScreens.medal
