package com.meldatra.core.repository
