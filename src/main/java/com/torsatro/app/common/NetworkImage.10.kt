package com.torsatro.app.common
